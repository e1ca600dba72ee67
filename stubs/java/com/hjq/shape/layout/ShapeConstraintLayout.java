// Stand-in for com.hjq.shape.layout.ShapeConstraintLayout (hjq ShapeView, not served here): a
// plain ConstraintLayout; its background comes from the layout.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ShapeConstraintLayout extends ConstraintLayout {

    /**
     * Shape attributes in the XML are ignored, unlike the library, which draws them.
     */
    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
