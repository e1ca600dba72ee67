// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (databinding-adapters): the "android:text"
// adapter the binding classes call.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /**
     * Sets the text unless the view already shows the same plain text (so a rebind with an unchanged
     * value keeps the cursor and skips a relayout). Styled text is always set; null clears the view.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence current = view.getText();
        if (text == null) {
            if (current != null && current.length() > 0) {
                view.setText(null);
            }
            return;
        }
        if (!(text instanceof Spanned) && !(current instanceof Spanned) && TextUtils.equals(current, text)) {
            return;
        }
        view.setText(text);
    }
}
