/*
 * Declares the typed handle for the chat_group_money layout. The top money text and the money
 * button are public fields, and there are two bindable variables: the money string and the
 * button's click listener. Every inflate and bind overload resolves to R.layout.chat_group_money,
 * and the concrete subclass implements setMoney and setClickListener to refresh the views.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.garrilix.feed.R;

public abstract class ChatGroupMoneyBinding extends ViewDataBinding {
  @NonNull
  public final ShapeTextView tvTopMoney;

  @NonNull
  public final ShapeTextView btnMoney;

  /**
   * A raw string that the subclass formats into the chat_group_top_money resource. Set it through
   * setMoney so that a rebind follows.
   */
  @Bindable
  protected String money;

  /**
   * Stored here and attached to btnMoney only when a bind runs.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * barrierOne is accepted along with the two text views but is not kept as a field.
   */
  protected ChatGroupMoneyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierOne, ShapeTextView tvTopMoney, ShapeTextView btnMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTopMoney = tvTopMoney;
    this.btnMoney = btnMoney;
  }

  public abstract void setMoney(@Nullable String money);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static ChatGroupMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which is null unless one has been
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatGroupMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatGroupMoneyBinding>inflateInternal(inflater, R.layout.chat_group_money, root, attachToRoot, component);
  }

  @NonNull
  public static ChatGroupMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is never attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatGroupMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatGroupMoneyBinding>inflateInternal(inflater, R.layout.chat_group_money, null, false, component);
  }

  public static ChatGroupMoneyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatGroupMoneyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a chat_group_money tree, and the result is cast to this type.
    return (ChatGroupMoneyBinding)bind(component, view, R.layout.chat_group_money);
  }
}
