// Stand-in for com.hjq.bar.OnTitleBarListener (hjq TitleBar, not served here): a tap on the bar's back view.
package com.hjq.bar;

/**
 * Only onLeftClick exists here; the library's listener also has title and right clicks.
 */
public interface OnTitleBarListener {

    default void onLeftClick(TitleBar titleBar) {
    }
}
