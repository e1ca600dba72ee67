/*
 * Holds typed references to the five views of the bind-pay dialog, found once when the binding is
 * built from the inflated root.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.common.withdraw.R;
import com.garrilix.feed.databinding.BaseLayoutBinding;

/** Views of dialog_withdraw_bind_pay, the "payment failed, bind your account" dialog. */
public class DialogWithdrawBindPayBinding extends BaseLayoutBinding {
  private static final SparseIntArray IDS = ids(R.id.icon, R.id.titleText, R.id.messageText, R.id.bindButton, R.id.retryButton);
  public final ImageView icon;
  public final TextView titleText;
  public final TextView messageText;
  public final TextView bindButton;
  public final TextView retryButton;

  public DialogWithdrawBindPayBinding(DataBindingComponent component, View root) {
    // mapBindings fills a six-slot array; slot 0 is not read here, and slots 1 to 5 are read in
    // the order the ids appear in IDS.
    this(component, root, mapBindings(component, root, 6, null, IDS));
  }

  private DialogWithdrawBindPayBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    // Each cast must match the widget in the layout; a mismatch throws ClassCastException while
    // the binding is being built.
    icon = (ImageView) views[1];
    titleText = (TextView) views[2];
    messageText = (TextView) views[3];
    bindButton = (TextView) views[4];
    retryButton = (TextView) views[5];
  }
}
