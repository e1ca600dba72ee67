/*
 * Declares the typed handle for the chat_group_left_text_view layout. Its message text, name text
 * and head image are public final fields, and a MessageLeftTextBean is held as the bindable
 * message. All static inflate and bind overloads end in inflateInternal or the base bind with
 * R.layout.chat_group_left_text_view. The concrete subclass supplies the views through the
 * protected constructor and the view updates through setMessage.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.feed.R;
import com.garrilix.feed.chat_group.bean.MessageLeftTextBean;

public abstract class ChatGroupLeftTextViewBinding extends ViewDataBinding {
  @NonNull
  public final ShapeTextView tvMsg;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final ShapeableImageView ivHead;

  /**
   * Written by subclasses in setMessage. Assigning it directly marks nothing dirty, so the views
   * would keep their old values.
   */
  @Bindable
  protected MessageLeftTextBean message;

  /**
   * The three views arrive already cast by the subclass, and _localFieldCount goes unchanged to
   * the base class.
   */
  protected ChatGroupLeftTextViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeTextView tvMsg, AppCompatTextView tvName,
      ShapeableImageView ivHead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMsg = tvMsg;
    this.tvName = tvName;
    this.ivHead = ivHead;
  }

  public abstract void setMessage(@Nullable MessageLeftTextBean message);

  @NonNull
  public static ChatGroupLeftTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one has been
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatGroupLeftTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatGroupLeftTextViewBinding>inflateInternal(inflater, R.layout.chat_group_left_text_view, root, attachToRoot, component);
  }

  @NonNull
  public static ChatGroupLeftTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is never attached and gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatGroupLeftTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatGroupLeftTextViewBinding>inflateInternal(inflater, R.layout.chat_group_left_text_view, null, false, component);
  }

  public static ChatGroupLeftTextViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatGroupLeftTextViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root inflated from chat_group_left_text_view, and the result is cast to
    // this type.
    return (ChatGroupLeftTextViewBinding)bind(component, view, R.layout.chat_group_left_text_view);
  }
}
