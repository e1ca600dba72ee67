package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.BR;
import com.garrilix.feed.R;
import com.garrilix.feed.chat_group.ui.dialog.ChatGroupMoneyWithdrawTipDialog;

import unnamed.ClickActionListener;

/**
 * Binding for chat_group_dialog_money_withdraw_tip: how many videos are still needed for the cash
 * payout (amount), how many payouts are left today (count), and a continue button that calls
 * listener.onContinue(). A null amount or count shows 0.
 */
public class ChatGroupDialogMoneyWithdrawTipBinding extends ViewDataBinding implements ClickActionListener.ClickActionCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four slots: 0 root, 1 the amount text, 2 the count text, 3 the continue button, all tagged.
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvContinue;

  @Bindable
  protected ChatGroupMoneyWithdrawTipDialog.ContinueAction listener;

  @Bindable
  protected Integer amount;

  @Bindable
  protected Integer count;

  // views
  @NonNull
  private final LinearLayout mboundView0;
  // listeners
  @Nullable
  private final View.OnClickListener mCallback1;

  public ChatGroupDialogMoneyWithdrawTipBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ChatGroupDialogMoneyWithdrawTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.tvAmount = (TextView) bindings[1];
    this.tvCount = (TextView) bindings[2];
    this.tvContinue = (TextView) bindings[3];
    this.mboundView0.setTag(null);
    this.tvAmount.setTag(null);
    this.tvCount.setTag(null);
    this.tvContinue.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickActionListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.listener == variableId) {
      setListener((ChatGroupMoneyWithdrawTipDialog.ContinueAction) variable);
    }
    else if (BR.amount == variableId) {
      setAmount((Integer) variable);
    }
    else if (BR.count == variableId) {
      setCount((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setListener(@Nullable ChatGroupMoneyWithdrawTipDialog.ContinueAction listener) {
    // Read at tap time; the pass this requests changes no view.
    this.listener = listener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }

  @Nullable
  public ChatGroupMoneyWithdrawTipDialog.ContinueAction getListener() {
    return listener;
  }

  public void setAmount(@Nullable Integer amount) {
    this.amount = amount;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.amount);
    super.requestRebind();
  }

  @Nullable
  public Integer getAmount() {
    return amount;
  }

  public void setCount(@Nullable Integer count) {
    this.count = count;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.count);
    super.requestRebind();
  }

  @Nullable
  public Integer getCount() {
    return count;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Integer amount = this.amount;
    Integer count = this.count;
    if ((dirtyFlags & 0xaL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount,
          tvAmount.getResources().getString(R.string.chat_group_money_withdraw_tip_amount, safeUnbox(amount)));
    }
    if ((dirtyFlags & 0xcL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount,
          tvCount.getResources().getString(R.string.chat_group_money_withdraw_tip_count, safeUnbox(count)));
    }
    if ((dirtyFlags & 0x8L) != 0) {
      this.tvContinue.setOnClickListener(mCallback1);
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    ChatGroupMoneyWithdrawTipDialog.ContinueAction listener = this.listener;
    if (listener != null) {
      listener.onContinue();
    }
  }

    @NonNull
  public static ChatGroupDialogMoneyWithdrawTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatGroupDialogMoneyWithdrawTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatGroupDialogMoneyWithdrawTipBinding>inflateInternal(inflater, R.layout.chat_group_dialog_money_withdraw_tip, root, attachToRoot, component);
  }

  @NonNull
  public static ChatGroupDialogMoneyWithdrawTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatGroupDialogMoneyWithdrawTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ChatGroupDialogMoneyWithdrawTipBinding>inflateInternal(inflater, R.layout.chat_group_dialog_money_withdraw_tip, null, false, component);
  }

  public static ChatGroupDialogMoneyWithdrawTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatGroupDialogMoneyWithdrawTipBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated chat_group_dialog_money_withdraw_tip layout.
    return (ChatGroupDialogMoneyWithdrawTipBinding)bind(component, view, R.layout.chat_group_dialog_money_withdraw_tip);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): listener
      flag 1 (0x2L): amount
      flag 2 (0x4L): count
      flag 3 (0x8L): null
  flag mapping end*/
}
