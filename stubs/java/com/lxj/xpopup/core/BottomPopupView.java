// Stand-in for com.lxj.xpopup.core.BottomPopupView (XPopup): content along the bottom edge of the activity's
// content area (so it rises with a resizing soft keyboard).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class BottomPopupView extends BasePopupView {

    /** The inflated getImplLayoutId() layout (null before the first show). */
    protected View contentView;

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * There is no slide animation or drag-down dismiss here, unlike XPopup.
     */
    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (contentView == null) {
            contentView = addContent(ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        applyPopupSize();
    }
}
