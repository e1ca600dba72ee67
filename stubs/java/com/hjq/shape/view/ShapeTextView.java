// Stand-in for com.hjq.shape.view.ShapeTextView (hjq ShapeView, not served here): a plain
// AppCompatTextView; its background comes from the layout.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShapeTextView extends AppCompatTextView {

    /**
     * Shape attributes in the XML are ignored, unlike the library, which draws them.
     */
    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
