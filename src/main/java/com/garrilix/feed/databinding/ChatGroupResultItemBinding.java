/*
 * Exposes the four views of a result row: time, amount and name text, plus an avatar image. It
 * holds one UserRedBean whose fields the concrete subclass writes into those views. The static
 * inflate and bind overloads all resolve to the same layout resource. After creation, callers set
 * the bean and the values appear on the next binding pass.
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
import com.garrilix.common.bean.chat_group.ChatGroupResultBean;
import com.garrilix.feed.R;

public abstract class ChatGroupResultItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView moneyText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final ShapeableImageView avatarImage;

  /**
   * Null is allowed. In that case every view is bound with null values.
   */
  @Bindable
  protected ChatGroupResultBean.UserRedBean userRedBean;

  /**
   * The subclass passes array slots 3, 4, 2 and 1 in this parameter order. Reordering the
   * parameters means changing those casts as well.
   */
  protected ChatGroupResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView timeText, AppCompatTextView moneyText, AppCompatTextView nameText,
      ShapeableImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeText = timeText;
    this.moneyText = moneyText;
    this.nameText = nameText;
    this.avatarImage = avatarImage;
  }

  public abstract void setUserRedBean(@Nullable ChatGroupResultBean.UserRedBean userRedBean);

  @NonNull
  public static ChatGroupResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatGroupResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true. A non-null root still supplies layout
    // params either way.
    return ViewDataBinding.<ChatGroupResultItemBinding>inflateInternal(inflater, R.layout.chat_group_result_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChatGroupResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatGroupResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row view is returned detached and without parent-derived layout
    // params.
    return ViewDataBinding.<ChatGroupResultItemBinding>inflateInternal(inflater, R.layout.chat_group_result_item, null, false, component);
  }

  /**
   * Wraps an existing view of this layout instead of inflating a new one.
   */
  public static ChatGroupResultItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatGroupResultItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (ChatGroupResultItemBinding)bind(component, view, R.layout.chat_group_result_item);
  }
}
