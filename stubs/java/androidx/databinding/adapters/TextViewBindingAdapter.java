// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (databinding-adapters): the android:text adapter.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Skips an unchanged plain text (keeps cursor, no relayout); styled text is always set. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence current = view.getText();
        // The library also skips equal Spanned text.
        if (text == null ? current.length() == 0
                : !(text instanceof Spanned) && !(current instanceof Spanned) && TextUtils.equals(current, text)) {
            return;
        }
        view.setText(text);
    }
}
