/*
 * Gives typed access to a right-side chat message layout with a text view and an avatar, and
 * carries a MessageRightTextBean as its one variable. Instances come from the inflate overloads or
 * from bind, and all of them are tied to the same layout resource. The subclass maps the bean's
 * message and avatar picture onto the views during each binding pass.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.feed.R;
import com.garrilix.feed.chat_group.bean.MessageRightTextBean;

public abstract class ChatGroupRightTextViewBinding extends ViewDataBinding {
  @NonNull
  public final ShapeTextView msgText;

  @NonNull
  public final ShapeableImageView avatarImage;

  /**
   * Protected so that only the subclass setter assigns it. The binding pass reads it back once per
   * run.
   */
  @Bindable
  protected MessageRightTextBean messageRight;

  /**
   * Keeps the two views found in the layout. The subclass passes slot 2 as the text view and slot
   * 1 as the avatar.
   */
  protected ChatGroupRightTextViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeTextView msgText, ShapeableImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.msgText = msgText;
    this.avatarImage = avatarImage;
  }

  /**
   * Exposed to setVariable under BR.bean. Null is accepted.
   */
  public abstract void setMessageRight(@Nullable MessageRightTextBean messageRight);

  @NonNull
  public static ChatGroupRightTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatGroupRightTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true. A non-null root supplies layout params
    // either way.
    return ViewDataBinding.<ChatGroupRightTextViewBinding>inflateInternal(inflater, R.layout.chat_group_right_text_view, root, attachToRoot, component);
  }

  @NonNull
  public static ChatGroupRightTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatGroupRightTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root itself.
    return ViewDataBinding.<ChatGroupRightTextViewBinding>inflateInternal(inflater, R.layout.chat_group_right_text_view, null, false, component);
  }

  /**
   * Wraps an existing view of this layout instead of inflating a new one.
   */
  public static ChatGroupRightTextViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatGroupRightTextViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (ChatGroupRightTextViewBinding)bind(component, view, R.layout.chat_group_right_text_view);
  }
}
