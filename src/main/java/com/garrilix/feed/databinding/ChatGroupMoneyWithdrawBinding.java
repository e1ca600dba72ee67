/*
 * Gives typed access to a layout holding a progress bar and a text view, and carries one click
 * listener as its only variable. Callers get an instance from one of the inflate overloads or from
 * bind on an existing view, and every overload ends in the same layout resource. The concrete
 * subclass decides when the stored listener reaches a view.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.R;

public abstract class ChatGroupMoneyWithdrawBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvProgressRadio;

  /**
   * Protected and marked bindable so that the subclass setter assigns it and change notifications
   * can report it. Null is allowed, and binding null removes any click listener from the view.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  protected ChatGroupMoneyWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivMoneyWithdraw, ProgressBar progressBar,
      AppCompatTextView tvProgressRadio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.tvProgressRadio = tvProgressRadio;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static ChatGroupMoneyWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which is null when none was ever set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatGroupMoneyWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true. When root is non-null, the root view's
    // layout params are taken from that parent.
    return ViewDataBinding.<ChatGroupMoneyWithdrawBinding>inflateInternal(inflater, R.layout.chat_group_money_withdraw, root, attachToRoot, component);
  }

  @NonNull
  public static ChatGroupMoneyWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root view is not attached anywhere and the caller
    // must add it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatGroupMoneyWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means that no parent supplies layout params and nothing is attached.
    return ViewDataBinding.<ChatGroupMoneyWithdrawBinding>inflateInternal(inflater, R.layout.chat_group_money_withdraw, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of creating a new one. The cast in the overload
   * assumes the view came from this layout.
   */
  public static ChatGroupMoneyWithdrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatGroupMoneyWithdrawBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ChatGroupMoneyWithdrawBinding)bind(component, view, R.layout.chat_group_money_withdraw);
  }
}
