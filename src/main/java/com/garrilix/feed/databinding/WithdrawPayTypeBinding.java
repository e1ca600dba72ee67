package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.BR;
import com.garrilix.feed.R;
import com.garrilix.feed.ui.fragment.FeedWithdrawFragment;

import unnamed.ClickActionListener;

/**
 * Binding for withdraw_pay_type, the WeChat / Alipay tabs included in fragment_withdraw_feed. A tap
 * on the first tab calls clickHandler.selectTxTypeOne(), on the second selectTxTypeTwo(); the
 * handler is read at tap time. Which tab looks selected is set from outside through the selected
 * state of the tab texts and lines.
 */
public class WithdrawPayTypeBinding extends ViewDataBinding implements ClickActionListener.ClickActionCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Seven slots: 0 root, 1 and 2 the two tab frames (tagged), 3 to 6 the texts and lines.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tab1Text, 3);
    sViewsWithIds.put(R.id.tab1Line, 4);
    sViewsWithIds.put(R.id.tab2Text, 5);
    sViewsWithIds.put(R.id.tab2Line, 6);
  }

  @NonNull
  public final TextView tab1Text;

  @NonNull
  public final View tab1Line;

  @NonNull
  public final TextView tab2Text;

  @NonNull
  public final View tab2Line;

  @Bindable
  protected FeedWithdrawFragment.ClickHandler clickHandler;

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final FrameLayout mboundView1;
  @NonNull
  private final FrameLayout mboundView2;
  // listeners
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback2;

  public WithdrawPayTypeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private WithdrawPayTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView1 = (FrameLayout) bindings[1];
    this.mboundView2 = (FrameLayout) bindings[2];
    this.tab1Text = (TextView) bindings[3];
    this.tab1Line = (View) bindings[4];
    this.tab2Text = (TextView) bindings[5];
    this.tab2Line = (View) bindings[6];
    this.mboundView0.setTag(null);
    this.mboundView1.setTag(null);
    this.mboundView2.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickActionListener(this, 1);
    mCallback2 = new ClickActionListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    if (BR.clickHandler == variableId) {
      setClickHandler((FeedWithdrawFragment.ClickHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClickHandler(@Nullable FeedWithdrawFragment.ClickHandler clickHandler) {
    // The listeners read the handler when tapped, so the pass this requests changes no view.
    this.clickHandler = clickHandler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickHandler);
    super.requestRebind();
  }

  @Nullable
  public FeedWithdrawFragment.ClickHandler getClickHandler() {
    return clickHandler;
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
    // The tab listeners are attached on a full rebind only.
    if ((dirtyFlags & 0x2L) != 0) {
      this.mboundView1.setOnClickListener(mCallback1);
      this.mboundView2.setOnClickListener(mCallback2);
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    FeedWithdrawFragment.ClickHandler clickHandler = this.clickHandler;
    // With no handler a tap does nothing.
    if (clickHandler == null) {
      return;
    }
    switch (sourceId) {
      case 1: {
        clickHandler.selectTxTypeOne();
        break;
      }
      case 2: {
        clickHandler.selectTxTypeTwo();
        break;
      }
    }
  }

  @NonNull
  public static WithdrawPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WithdrawPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WithdrawPayTypeBinding>inflateInternal(inflater, R.layout.withdraw_pay_type, root, attachToRoot, component);
  }

  @NonNull
  public static WithdrawPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WithdrawPayTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WithdrawPayTypeBinding>inflateInternal(inflater, R.layout.withdraw_pay_type, null, false, component);
  }

  public static WithdrawPayTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WithdrawPayTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated withdraw_pay_type layout.
    return (WithdrawPayTypeBinding)bind(component, view, R.layout.withdraw_pay_type);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clickHandler
      flag 1 (0x2L): null
  flag mapping end*/
}
