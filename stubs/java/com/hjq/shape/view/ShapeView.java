// Stand-in for com.hjq.shape.view.ShapeView (hjq ShapeView, not served here): a plain View;
// its background comes from the layout.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ShapeView extends View {

    /**
     * Shape attributes in the XML are ignored, unlike the library.
     */
    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
