/*
 * Binds the group-chat input dialog's text field to a content string in both directions.
 * setContent stores the value and marks it, bind writes it into etContent, and a text watcher on
 * etContent sends each edit back through setContent.
 */
package com.garrilix.feed.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.garrilix.feed.R;

/** chat_group_dialog_input: content is bound both ways to etContent. */
public class ChatGroupDialogInputBinding extends BaseLayoutBinding {
  // slot 1 is the tagged etContent
  private static final SparseIntArray IDS = new SparseIntArray();
  static {
    // tvSend is found by id into slot 2 of the three-slot array that mapBindings fills.
    IDS.put(R.id.tvSend, 2);
  }
  public final EditText etContent;
  public final TextView tvSend;
  private String content;

  public ChatGroupDialogInputBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 3, null, IDS));
  }

  private ChatGroupDialogInputBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    etContent = (EditText) views[1];
    tvSend = (TextView) views[2];
    etContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        String text = s.toString();
        // When bind writes content into etContent, this watcher fires with text equal to content.
        // Skipping equal text keeps setContent and bind from calling each other without end:
        // content "hi", bind sets "hi", equals is true, and nothing more runs.
        if (!TextUtils.equals(content, text)) {
          setContent(text);
        }
      }
    });
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
    mark(1);
  }

  @Override
  protected void bind(long dirty) {
    // bind ignores dirty and writes content on every pass, including a null content before any
    // text is set.
    TextViewBindingAdapter.setText(etContent, content);
  }
}
