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
 * Binding for dialog_withdraw_select_pay_type_common: two selectable rows (WeChat first, Alipay second),
 * each with a check mark, plus close and confirm. Both check marks start hidden.
 */
public class DialogWithdrawSelectPayTypeCommonBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // 7 slots: 0 the root, then the views below in the order of their fields.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.closeButton, 1);
    sViewsWithIds.put(R.id.firstOption, 2);
    sViewsWithIds.put(R.id.secondOption, 3);
    sViewsWithIds.put(R.id.firstCheck, 4);
    sViewsWithIds.put(R.id.secondCheck, 5);
    sViewsWithIds.put(R.id.confirmButton, 6);
  }

  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final android.widget.LinearLayout firstOption;

  @NonNull
  public final android.widget.LinearLayout secondOption;

  @NonNull
  public final android.widget.ImageView firstCheck;

  @NonNull
  public final android.widget.ImageView secondCheck;

  @NonNull
  public final android.widget.TextView confirmButton;

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public DialogWithdrawSelectPayTypeCommonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DialogWithdrawSelectPayTypeCommonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: nothing is observed.
    super(bindingComponent, root, 0);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.closeButton = (android.widget.ImageView) bindings[1];
    this.firstOption = (android.widget.LinearLayout) bindings[2];
    this.secondOption = (android.widget.LinearLayout) bindings[3];
    this.firstCheck = (android.widget.ImageView) bindings[4];
    this.secondCheck = (android.widget.ImageView) bindings[5];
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
  public static DialogWithdrawSelectPayTypeCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWithdrawSelectPayTypeCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWithdrawSelectPayTypeCommonBinding>inflateInternal(inflater, R.layout.dialog_withdraw_select_pay_type_common, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWithdrawSelectPayTypeCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWithdrawSelectPayTypeCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogWithdrawSelectPayTypeCommonBinding>inflateInternal(inflater, R.layout.dialog_withdraw_select_pay_type_common, null, false, component);
  }

  public static DialogWithdrawSelectPayTypeCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWithdrawSelectPayTypeCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_withdraw_select_pay_type_common layout.
    return (DialogWithdrawSelectPayTypeCommonBinding)bind(component, view, R.layout.dialog_withdraw_select_pay_type_common);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
