/*
 * Binds the input bar layout. setContent and setClickListener each store a value and mark their
 * own dirty bit; bind then applies only the flagged values, or both after invalidateAll sets FULL.
 */
package com.garrilix.feed.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/** chat_group_bottom, the chat page's input bar: the text typed so far (content) and the send button. */
public class ChatGroupBottomBinding extends BaseLayoutBinding {
  private static final long CONTENT = 1, LISTENER = 2;
  public final TextView tvInput;
  public final TextView sendView;
  private String content;
  private View.OnClickListener clickListener;

  public ChatGroupBottomBinding(DataBindingComponent component, View root) {
    // Three slots: the root at 0, then the input at 1 and the send button at 2, matching the casts
    // below.
    this(component, root, mapBindings(component, root, 3, null, null));
  }

  private ChatGroupBottomBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    tvInput = (TextView) views[1];
    sendView = (TextView) views[2];
  }

  public void setContent(String content) {
    this.content = content;
    mark(CONTENT);
  }

  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    mark(LISTENER);
  }

  @Override
  protected void bind(long dirty) {
    // FULL is bit 40, separate from both field bits, so a full rebind passes each test.
    if ((dirty & (CONTENT | FULL)) != 0) {
      TextViewBindingAdapter.setText(tvInput, content);
    }
    if ((dirty & (LISTENER | FULL)) != 0) {
      sendView.setOnClickListener(clickListener);
    }
  }
}
