/*
 * Binds the withdraw-tip dialog by formatting two Integer values into tvAmount and tvCount through
 * string resources. The third tagged view forwards its clicks to a ContinueAction listener.
 * Setting amount or count marks a separate bit, but bind rewrites both texts on each pass.
 */
package com.garrilix.feed.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.garrilix.feed.R;
import com.garrilix.feed.chat_group.ui.dialog.ChatGroupMoneyWithdrawTipDialog;
import unnamed.ClickActionListener;

/** chat_group_dialog_money_withdraw_tip: videos still needed (amount), payouts left today (count), continue. */
public class ChatGroupDialogMoneyWithdrawTipBinding extends BaseLayoutBinding implements ClickActionListener.ClickActionCallback {
  public final TextView tvAmount;
  public final TextView tvCount;
  private ChatGroupMoneyWithdrawTipDialog.ContinueAction listener;
  private Integer amount;
  private Integer count;

  public ChatGroupDialogMoneyWithdrawTipBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 4, null, null));
  }

  private ChatGroupDialogMoneyWithdrawTipBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    tvAmount = (TextView) views[1];
    tvCount = (TextView) views[2];
    ((View) views[3]).setOnClickListener(new ClickActionListener(this, 1));
  }

  public ChatGroupMoneyWithdrawTipDialog.ContinueAction getListener() {
    return listener;
  }

  /**
   * The listener is read at click time, not bind time, so it can be set or replaced after binding;
   * setting it marks nothing.
   */
  public void setListener(ChatGroupMoneyWithdrawTipDialog.ContinueAction listener) {
    this.listener = listener;
  }

  public Integer getAmount() {
    return amount;
  }

  public void setAmount(Integer amount) {
    this.amount = amount;
    mark(1);
  }

  public Integer getCount() {
    return count;
  }

  public void setCount(Integer count) {
    this.count = count;
    mark(2);
  }

  @Override
  protected void bind(long dirty) {
    // safeUnbox yields 0 for a null Integer, so before setAmount is called the amount text is
    // formatted from 0 rather than failing.
    tvAmount.setText(tvAmount.getResources().getString(R.string.chat_group_money_withdraw_tip_amount, safeUnbox(amount)));
    tvCount.setText(tvCount.getResources().getString(R.string.chat_group_money_withdraw_tip_count, safeUnbox(count)));
  }

  @Override
  public void _internalCallbackOnClick(int sourceId, View view) {
    // Only one view feeds this callback, so sourceId is not checked; a click before setListener is
    // dropped.
    if (listener != null) {
      listener.onContinue();
    }
  }
}
