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
 * Binding for dialog_nine_lottery_result, the "no prize" result of the nine-grid lottery, with the
 * container the bottom ad is loaded into.
 */
public class DialogNineLotteryResultBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // 4 slots: 0 the root, then the views below in the order of their fields.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.continueTv, 1);
    sViewsWithIds.put(R.id.adContainer, 2);
    sViewsWithIds.put(R.id.closeIv, 3);
  }

  @NonNull
  public final android.widget.TextView continueTv;

  @NonNull
  public final android.widget.FrameLayout adContainer;

  @NonNull
  public final android.widget.ImageView closeIv;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DialogNineLotteryResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private DialogNineLotteryResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: nothing is observed.
    super(bindingComponent, root, 0);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.continueTv = (android.widget.TextView) bindings[1];
    this.adContainer = (android.widget.FrameLayout) bindings[2];
    this.closeIv = (android.widget.ImageView) bindings[3];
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
  public static DialogNineLotteryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNineLotteryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogNineLotteryResultBinding>inflateInternal(inflater, R.layout.dialog_nine_lottery_result, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNineLotteryResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNineLotteryResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogNineLotteryResultBinding>inflateInternal(inflater, R.layout.dialog_nine_lottery_result, null, false, component);
  }

  public static DialogNineLotteryResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNineLotteryResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_nine_lottery_result layout.
    return (DialogNineLotteryResultBinding)bind(component, view, R.layout.dialog_nine_lottery_result);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
