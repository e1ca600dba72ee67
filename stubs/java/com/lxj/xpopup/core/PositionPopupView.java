// Stand-in for com.lxj.xpopup.core.PositionPopupView (XPopup): a popup whose content is placed freely: at the
// side given by popupPosition (top-start when none), shifted by offsetX/offsetY.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class PositionPopupView extends BasePopupView {

    /** The positioned container; holds contentView. */
    protected FrameLayout positionPopupContainer;
    /** The inflated getImplLayoutId() layout (null before the first show). */
    protected View contentView;

    public PositionPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (positionPopupContainer == null) {
            int fallback = popupInfo.isCenterHorizontal ? Gravity.TOP | Gravity.CENTER_HORIZONTAL
                    : Gravity.TOP | Gravity.START;
            PopupContainer container = addContainer(ViewGroup.LayoutParams.WRAP_CONTENT, gravityOf(popupInfo, fallback));
            positionPopupContainer = container;
            contentView = inflateImpl(container);
        }
        applyPopupSize((PopupContainer) positionPopupContainer, contentView);
    }
}
