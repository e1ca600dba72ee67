/*
 * Binds the ad row of the chat list: only adContainer is kept as a view, and the MessageLeftADBean
 * item is stored for whoever renders the ad.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import com.garrilix.feed.R;
import com.garrilix.feed.chat_group.bean.MessageLeftADBean;

/** chat_group_left_ad_view, an ad row of the chat list; the binder renders the ad into adContainer. */
public class ChatGroupLeftAdViewBinding extends BaseLayoutBinding {
  private static final SparseIntArray IDS = ids(R.id.adContainer);
  public final FrameLayout adContainer;
  private MessageLeftADBean item;

  public ChatGroupLeftAdViewBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 2, null, IDS));
  }

  private ChatGroupLeftAdViewBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    adContainer = (FrameLayout) views[1];
  }

  public MessageLeftADBean getItem() {
    return item;
  }

  public void setItem(MessageLeftADBean item) {
    // Unlike most setters here this calls no mark, and bind is not overridden, so storing an item
    // triggers no rebind.
    this.item = item;
  }
}
