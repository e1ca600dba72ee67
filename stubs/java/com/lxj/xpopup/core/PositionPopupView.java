// Stand-in for com.lxj.xpopup.core.PositionPopupView (XPopup): content at the side given by popupPosition
// (top-start when none), shifted by offsetY.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class PositionPopupView extends BasePopupView {

    /** The inflated getImplLayoutId() layout (null before the first show). */
    protected View contentView;

    public PositionPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (contentView == null) {
            contentView = addContent(ViewGroup.LayoutParams.WRAP_CONTENT, gravityOf(popupInfo, Gravity.TOP | Gravity.START));
        }
        applyPopupSize();
    }
}
