package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.feed.BR;
import com.garrilix.feed.R;
import com.garrilix.feed.chat_group.ui.dialog.ChatGroupRedArrivedDialog;

import unnamed.ClickActionListener;

/**
 * Binding for chat_group_dialog_red_arrived. Its top row repeats the page's money region (the
 * balance before the red arrives, userMoney, and a withdraw button that calls
 * withdrawClickHandler.onWithdrawClick()); container is padded so that row lies over the page's
 * own. The animation shows the amount just received (getMoney), and frameLayout holds the bottom
 * ad.
 */
public class ChatGroupDialogRedArrivedBinding extends ViewDataBinding implements ClickActionListener.ClickActionCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Seven slots: 0 root, 1 balance, 2 withdraw button, 3 received amount (all tagged), then the
    // views below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 4);
    sViewsWithIds.put(R.id.lottieView, 5);
    sViewsWithIds.put(R.id.frameLayout, 6);
  }

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView tvUserMoney;

  @NonNull
  public final TextView tvWithdraw;

  @NonNull
  public final TextView tvGetMoney;

  @Bindable
  protected ChatGroupRedArrivedDialog.WithdrawClickHandler withdrawClickHandler;

  @Bindable
  protected String userMoney;

  @Bindable
  protected String getMoney;

  // views
  @NonNull
  private final FrameLayout mboundView0;
  // listeners
  @Nullable
  private final View.OnClickListener mCallback1;

  public ChatGroupDialogRedArrivedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ChatGroupDialogRedArrivedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.tvUserMoney = (TextView) bindings[1];
    this.tvWithdraw = (TextView) bindings[2];
    this.tvGetMoney = (TextView) bindings[3];
    this.container = (ConstraintLayout) bindings[4];
    this.lottieView = (LottieAnimationView) bindings[5];
    this.frameLayout = (FrameLayout) bindings[6];
    this.mboundView0.setTag(null);
    this.tvUserMoney.setTag(null);
    this.tvWithdraw.setTag(null);
    this.tvGetMoney.setTag(null);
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
    if (BR.withdrawClickHandler == variableId) {
      setWithdrawClickHandler((ChatGroupRedArrivedDialog.WithdrawClickHandler) variable);
    }
    else if (BR.userMoney == variableId) {
      setUserMoney((String) variable);
    }
    else if (BR.getMoney == variableId) {
      setGetMoney((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setWithdrawClickHandler(@Nullable ChatGroupRedArrivedDialog.WithdrawClickHandler withdrawClickHandler) {
    // Read at tap time; the pass this requests changes no view.
    this.withdrawClickHandler = withdrawClickHandler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.withdrawClickHandler);
    super.requestRebind();
  }

  @Nullable
  public ChatGroupRedArrivedDialog.WithdrawClickHandler getWithdrawClickHandler() {
    return withdrawClickHandler;
  }

  public void setUserMoney(@Nullable String userMoney) {
    this.userMoney = userMoney;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.userMoney);
    super.requestRebind();
  }

  @Nullable
  public String getUserMoney() {
    return userMoney;
  }

  /**
   * The variable is named getMoney, so its accessors are getGetMoney/setGetMoney.
   */
  public void setGetMoney(@Nullable String getMoney) {
    this.getMoney = getMoney;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.getMoney);
    super.requestRebind();
  }

  @Nullable
  public String getGetMoney() {
    return getMoney;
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
    String userMoney = this.userMoney;
    String getMoney = this.getMoney;
    if ((dirtyFlags & 0xaL) != 0) {
      // The same text as the page's money region (chat_group_money), read as HTML.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserMoney,
          android.text.Html.fromHtml(tvUserMoney.getResources().getString(R.string.chat_group_top_money, userMoney), android.text.Html.FROM_HTML_MODE_COMPACT));
    }
    if ((dirtyFlags & 0xcL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGetMoney,
          tvGetMoney.getResources().getString(R.string.chat_group_red_arrived_money, getMoney));
    }
    if ((dirtyFlags & 0x8L) != 0) {
      this.tvWithdraw.setOnClickListener(mCallback1);
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    ChatGroupRedArrivedDialog.WithdrawClickHandler withdrawClickHandler = this.withdrawClickHandler;
    if (withdrawClickHandler != null) {
      withdrawClickHandler.onWithdrawClick();
    }
  }

    @NonNull
  public static ChatGroupDialogRedArrivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatGroupDialogRedArrivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatGroupDialogRedArrivedBinding>inflateInternal(inflater, R.layout.chat_group_dialog_red_arrived, root, attachToRoot, component);
  }

  @NonNull
  public static ChatGroupDialogRedArrivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatGroupDialogRedArrivedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ChatGroupDialogRedArrivedBinding>inflateInternal(inflater, R.layout.chat_group_dialog_red_arrived, null, false, component);
  }

  public static ChatGroupDialogRedArrivedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatGroupDialogRedArrivedBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated chat_group_dialog_red_arrived layout.
    return (ChatGroupDialogRedArrivedBinding)bind(component, view, R.layout.chat_group_dialog_red_arrived);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): withdrawClickHandler
      flag 1 (0x2L): userMoney
      flag 2 (0x4L): getMoney
      flag 3 (0x8L): null
  flag mapping end*/
}
