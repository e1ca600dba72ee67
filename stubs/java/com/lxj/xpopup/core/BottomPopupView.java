// Stand-in for com.lxj.xpopup.core.BottomPopupView (XPopup): a popup whose content spans the bottom edge of the
// screen (it follows the activity's content area, so it rises with a resizing soft keyboard).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class BottomPopupView extends BasePopupView {

    /** The container at the bottom of the popup; holds contentView. */
    protected FrameLayout bottomPopupContainer;
    /** The inflated getImplLayoutId() layout (null before the first show). */
    protected View contentView;

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (bottomPopupContainer == null) {
            PopupContainer container = addContainer(ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            bottomPopupContainer = container;
            contentView = inflateImpl(container);
        }
        applyPopupSize((PopupContainer) bottomPopupContainer, contentView);
    }
}
