/*
 * Typed references to the six views of the new withdraw-success dialog, resolved once from its
 * inflated root.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.common.withdraw.R;
import com.garrilix.feed.databinding.BaseLayoutBinding;

/** Views of dialog_withdraw_success_new. */
public class DialogWithdrawSuccessNewBinding extends BaseLayoutBinding {
  private static final SparseIntArray IDS = ids(R.id.amountView, R.id.iconView, R.id.detailText, R.id.messageView, R.id.closeButton, R.id.confirmButton);
  public final TextView amountView;
  public final TextView iconView;
  public final TextView detailText;
  public final TextView messageView;
  public final ImageView closeButton;
  public final TextView confirmButton;

  public DialogWithdrawSuccessNewBinding(DataBindingComponent component, View root) {
    // Seven slots for six ids: slot 0 goes unread, and views[1] to views[6] follow the order of
    // IDS.
    this(component, root, mapBindings(component, root, 7, null, IDS));
  }

  private DialogWithdrawSuccessNewBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    amountView = (TextView) views[1];
    // iconView is cast to TextView, not ImageView, so the layout must declare it as a TextView or
    // a subclass; otherwise construction throws ClassCastException.
    iconView = (TextView) views[2];
    detailText = (TextView) views[3];
    messageView = (TextView) views[4];
    closeButton = (ImageView) views[5];
    confirmButton = (TextView) views[6];
  }
}
