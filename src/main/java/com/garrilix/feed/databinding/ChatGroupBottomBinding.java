package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.BR;
import com.garrilix.feed.R;

/**
 * Binding for chat_group_bottom, the input bar of the chat page (its includeBottom). The bar
 * itself opens the input dialog (the page sets that listener on the root); it shows the text typed
 * so far (content), and sendView sends it through clickListener.
 */
public class ChatGroupBottomBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Three slots: 0 root, 1 the text shown in the bar, 2 sendView, both tagged.
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView sendView;

  @Bindable
  protected String content;

  @Bindable
  protected View.OnClickListener clickListener;

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ChatGroupBottomBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ChatGroupBottomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.tvInput = (TextView) bindings[1];
    this.sendView = (TextView) bindings[2];
    this.mboundView0.setTag(null);
    this.tvInput.setTag(null);
    this.sendView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    if (BR.content == variableId) {
      setContent((String) variable);
    }
    else if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setContent(@Nullable String content) {
    this.content = content;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.content);
    super.requestRebind();
  }

  @Nullable
  public String getContent() {
    return content;
  }

  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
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
    String content = this.content;
    View.OnClickListener clickListener = this.clickListener;
    if ((dirtyFlags & 0x5L) != 0) {
      // An empty text shows the hint of the layout.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInput, content);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.sendView.setOnClickListener(clickListener);
    }
  }

    @NonNull
  public static ChatGroupBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatGroupBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatGroupBottomBinding>inflateInternal(inflater, R.layout.chat_group_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static ChatGroupBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatGroupBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ChatGroupBottomBinding>inflateInternal(inflater, R.layout.chat_group_bottom, null, false, component);
  }

  public static ChatGroupBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatGroupBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated chat_group_bottom layout.
    return (ChatGroupBottomBinding)bind(component, view, R.layout.chat_group_bottom);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): content
      flag 1 (0x2L): clickListener
      flag 2 (0x4L): null
  flag mapping end*/
}
