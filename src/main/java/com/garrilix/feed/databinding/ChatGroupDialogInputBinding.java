package com.garrilix.feed.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * Binding for chat_group_dialog_input. The content variable is bound both ways to etContent: what
 * is set here is shown in the field, and what is typed into the field is read back as content.
 */
public class ChatGroupDialogInputBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Three slots: 0 root, 1 etContent (tagged, it carries the expression), 2 tvSend.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvSend, 2);
  }

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvSend;

  @Bindable
  protected String content;

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * The inverse direction: every edit of the field is stored into content. Setting the same text
   * back from executeBindings is skipped by the text adapter, so the two directions do not loop.
   */
  private final TextWatcher etContentandroidTextAttrChanged = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      String callbackArg_0 = s == null ? null : s.toString();
      if (!TextUtils.equals(content, callbackArg_0)) {
        setContent(callbackArg_0);
      }
    }
  };

  public ChatGroupDialogInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ChatGroupDialogInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.etContent = (EditText) bindings[1];
    this.tvSend = (TextView) bindings[2];
    this.mboundView0.setTag(null);
    this.etContent.setTag(null);
    setRootTag(root);
    // The watcher is attached at once, so text typed before the first pass is not lost.
    this.etContent.addTextChangedListener(etContentandroidTextAttrChanged);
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
    if (BR.content == variableId) {
      setContent((String) variable);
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

  /**
   * The text last set here or typed into etContent.
   */
  @Nullable
  public String getContent() {
    return content;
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
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etContent, content);
    }
  }

    @NonNull
  public static ChatGroupDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatGroupDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatGroupDialogInputBinding>inflateInternal(inflater, R.layout.chat_group_dialog_input, root, attachToRoot, component);
  }

  @NonNull
  public static ChatGroupDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatGroupDialogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ChatGroupDialogInputBinding>inflateInternal(inflater, R.layout.chat_group_dialog_input, null, false, component);
  }

  public static ChatGroupDialogInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatGroupDialogInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated chat_group_dialog_input layout.
    return (ChatGroupDialogInputBinding)bind(component, view, R.layout.chat_group_dialog_input);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): content
      flag 1 (0x2L): null
  flag mapping end*/
}
