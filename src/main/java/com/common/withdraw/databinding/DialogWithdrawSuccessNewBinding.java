package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

/**
 * Binding for dialog_withdraw_success_new, the withdraw-success dialog. iconView is a text view whose
 * start drawable shows the pay channel. Only views, no variables.
 */
public class DialogWithdrawSuccessNewBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // 7 slots: 0 the root, then the views below in the order of their fields.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.amountView, 1);
    sViewsWithIds.put(R.id.iconView, 2);
    sViewsWithIds.put(R.id.detailText, 3);
    sViewsWithIds.put(R.id.messageView, 4);
    sViewsWithIds.put(R.id.closeButton, 5);
    sViewsWithIds.put(R.id.confirmButton, 6);
  }

  @NonNull
  public final android.widget.TextView amountView;

  @NonNull
  public final android.widget.TextView iconView;

  @NonNull
  public final android.widget.TextView detailText;

  @NonNull
  public final android.widget.TextView messageView;

  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final android.widget.TextView confirmButton;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DialogWithdrawSuccessNewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DialogWithdrawSuccessNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: nothing is observed.
    super(bindingComponent, root, 0);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.amountView = (android.widget.TextView) bindings[1];
    this.iconView = (android.widget.TextView) bindings[2];
    this.detailText = (android.widget.TextView) bindings[3];
    this.messageView = (android.widget.TextView) bindings[4];
    this.closeButton = (android.widget.ImageView) bindings[5];
    this.confirmButton = (android.widget.TextView) bindings[6];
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
  public static DialogWithdrawSuccessNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWithdrawSuccessNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWithdrawSuccessNewBinding>inflateInternal(inflater, R.layout.dialog_withdraw_success_new, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWithdrawSuccessNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWithdrawSuccessNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogWithdrawSuccessNewBinding>inflateInternal(inflater, R.layout.dialog_withdraw_success_new, null, false, component);
  }

  public static DialogWithdrawSuccessNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWithdrawSuccessNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_withdraw_success_new layout.
    return (DialogWithdrawSuccessNewBinding)bind(component, view, R.layout.dialog_withdraw_success_new);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
