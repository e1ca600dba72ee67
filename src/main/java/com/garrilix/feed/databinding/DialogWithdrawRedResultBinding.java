package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.R;

/**
 * Binding for dialog_withdraw_red_result. moneyTv sits in the horizontal moneyContainer, so its layout
 * params are LinearLayout (margin) params.
 */
public class DialogWithdrawRedResultBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // 5 slots: 0 the root, then the views below in the order of their fields.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.moneyTv, 1);
    sViewsWithIds.put(R.id.moneyContainer, 2);
    sViewsWithIds.put(R.id.closeIv, 3);
    sViewsWithIds.put(R.id.continueTv, 4);
  }

  @NonNull
  public final android.widget.TextView moneyTv;

  @NonNull
  public final android.widget.LinearLayout moneyContainer;

  @NonNull
  public final android.widget.ImageView closeIv;

  @NonNull
  public final android.widget.TextView continueTv;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DialogWithdrawRedResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogWithdrawRedResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: nothing is observed.
    super(bindingComponent, root, 0);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.moneyTv = (android.widget.TextView) bindings[1];
    this.moneyContainer = (android.widget.LinearLayout) bindings[2];
    this.closeIv = (android.widget.ImageView) bindings[3];
    this.continueTv = (android.widget.TextView) bindings[4];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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

  /**
   * The layout declares no variables, so there is nothing to set; like the generated code, every id
   * is answered with true.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // With no bound expressions, a pass only clears the flag.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static DialogWithdrawRedResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWithdrawRedResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWithdrawRedResultBinding>inflateInternal(inflater, R.layout.dialog_withdraw_red_result, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWithdrawRedResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWithdrawRedResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogWithdrawRedResultBinding>inflateInternal(inflater, R.layout.dialog_withdraw_red_result, null, false, component);
  }

  public static DialogWithdrawRedResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWithdrawRedResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_withdraw_red_result layout.
    return (DialogWithdrawRedResultBinding)bind(component, view, R.layout.dialog_withdraw_red_result);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
