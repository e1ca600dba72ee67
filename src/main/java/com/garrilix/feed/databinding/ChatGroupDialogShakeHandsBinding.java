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
 * Binding for chat_group_dialog_shake_hands: the one-shot shake-hands animation.
 */
public class ChatGroupDialogShakeHandsBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // 2 slots: 0 the root, then the views below in the order of their fields.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lottieView, 1);
  }

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieView;

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ChatGroupDialogShakeHandsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ChatGroupDialogShakeHandsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: nothing is observed.
    super(bindingComponent, root, 0);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.lottieView = (com.airbnb.lottie.LottieAnimationView) bindings[1];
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
  public static ChatGroupDialogShakeHandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatGroupDialogShakeHandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatGroupDialogShakeHandsBinding>inflateInternal(inflater, R.layout.chat_group_dialog_shake_hands, root, attachToRoot, component);
  }

  @NonNull
  public static ChatGroupDialogShakeHandsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatGroupDialogShakeHandsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ChatGroupDialogShakeHandsBinding>inflateInternal(inflater, R.layout.chat_group_dialog_shake_hands, null, false, component);
  }

  public static ChatGroupDialogShakeHandsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatGroupDialogShakeHandsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated chat_group_dialog_shake_hands layout.
    return (ChatGroupDialogShakeHandsBinding)bind(component, view, R.layout.chat_group_dialog_shake_hands);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
