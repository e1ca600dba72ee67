// Stand-in for com.hjq.bar.OnTitleBarListener (hjq TitleBar, not served by any registry here): taps on the
// title bar's left (back) view, title and right view; each has an empty default.
package com.hjq.bar;

public interface OnTitleBarListener {

    default void onLeftClick(TitleBar titleBar) {
    }

    default void onTitleClick(TitleBar titleBar) {
    }

    default void onRightClick(TitleBar titleBar) {
    }
}
