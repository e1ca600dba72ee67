/*
 * Declares the typed handle for the item_nine_lottery_grid layout, exposing the center image, the
 * flag image and the item background view as public final fields. It has no bindable variables, so
 * callers set these views directly. Two inflate overloads call ViewDataBinding.inflateInternal and
 * the other two delegate to them, while the bind overloads end in the base bind; each passes
 * R.layout.item_nine_lottery_grid.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.R;

/**
 * Has no setters, since the layout declares no variables.
 */
public abstract class ItemNineLotteryGridBinding extends ViewDataBinding {
  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ImageView flagImage;

  /**
   * Typed as plain View, so callers cast it if they need a more specific type.
   */
  @NonNull
  public final View itemContentBackground;

  /**
   * The subclass passes 0 for _localFieldCount because nothing is observed.
   */
  protected ItemNineLotteryGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView centerImage, ImageView flagImage, View itemContentBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerImage = centerImage;
    this.flagImage = flagImage;
    this.itemContentBackground = itemContentBackground;
  }

  /**
   * Suited to adapter rows: pass the parent as root with attachToRoot false, as in LayoutInflater.
   */
  @NonNull
  public static ItemNineLotteryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNineLotteryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNineLotteryGridBinding>inflateInternal(inflater, R.layout.item_nine_lottery_grid, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, using the default component.
   */
  @NonNull
  public static ItemNineLotteryGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNineLotteryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNineLotteryGridBinding>inflateInternal(inflater, R.layout.item_nine_lottery_grid, null, false, component);
  }

  /**
   * Binds an already inflated grid item view; the cast in the overload below assumes it came from
   * item_nine_lottery_grid.
   */
  public static ItemNineLotteryGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNineLotteryGridBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNineLotteryGridBinding)bind(component, view, R.layout.item_nine_lottery_grid);
  }
}
