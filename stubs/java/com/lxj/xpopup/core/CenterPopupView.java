// Stand-in for com.lxj.xpopup.core.CenterPopupView (XPopup): content in the middle of the screen, at most
// getMaxWidth() wide (80% of the screen unless overridden).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {

    /** The inflated getImplLayoutId() layout (null before the first show). */
    protected View contentView;

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (contentView == null) {
            contentView = addContent(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        }
        applyPopupSize();
    }

    @Override
    protected int getMaxWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
    }
}
