/*
 * Typed references to the title, message, close and confirm views of the withdraw tip dialog,
 * found once from the inflated root.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.common.withdraw.R;
import com.garrilix.feed.databinding.BaseLayoutBinding;

/** Views of dialog_withdraw_tip. */
public class DialogWithdrawTipBinding extends BaseLayoutBinding {
  private static final SparseIntArray IDS = ids(R.id.titleText, R.id.messageText, R.id.closeButton, R.id.confirmButton);
  public final TextView titleText;
  public final TextView messageText;
  public final ImageView closeButton;
  public final TextView confirmButton;

  public DialogWithdrawTipBinding(DataBindingComponent component, View root) {
    // Five slots for four ids; the constructor reads slots 1 to 4 in the order of IDS and leaves
    // slot 0 alone.
    this(component, root, mapBindings(component, root, 5, null, IDS));
  }

  private DialogWithdrawTipBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    titleText = (TextView) views[1];
    messageText = (TextView) views[2];
    // Only closeButton is cast to ImageView, so moving its id elsewhere in IDS fails at
    // construction.
    closeButton = (ImageView) views[3];
    confirmButton = (TextView) views[4];
  }
}
