// Stand-in for com.lxj.xpopup.core.CenterPopupView (XPopup): a popup whose content sits in the middle of the
// screen, at most getMaxWidth() wide (80% of the screen unless set or overridden).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {

    /** The container in the middle of the popup; holds contentView. */
    protected FrameLayout centerPopupContainer;
    /** The inflated getImplLayoutId() layout (null before the first show). */
    protected View contentView;

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (centerPopupContainer == null) {
            PopupContainer container = addContainer(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            centerPopupContainer = container;
            contentView = inflateImpl(container);
        }
        applyPopupSize((PopupContainer) centerPopupContainer, contentView);
    }

    @Override
    protected int getMaxWidth() {
        if (popupInfo != null && popupInfo.maxWidth > 0) {
            return popupInfo.maxWidth;
        }
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
    }
}
