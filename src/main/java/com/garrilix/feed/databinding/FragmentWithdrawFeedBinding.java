/*
 * Declares the typed handle for the fragment_withdraw_feed layout. It exposes the views callers
 * use as public final fields, including two nested bindings for the pay type block and the red
 * animation, plus a bindable clickHandler that receives clicks. Two inflate overloads call
 * ViewDataBinding.inflateInternal and the other two delegate to them; the bind overloads end in
 * the base bind. Each passes R.layout.fragment_withdraw_feed and returns an instance whose setter
 * is implemented by a subclass.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.garrilix.feed.R;
import com.garrilix.feed.ui.fragment.FeedWithdrawFragment;

/**
 * Holds the withdraw screen's view references; behaviour lives in the concrete subclass.
 */
public abstract class FragmentWithdrawFeedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ShapeConstraintLayout contentLayout;

  @NonNull
  public final TextView moneyValue;

  /**
   * Nested binding for the included pay type layout; it keeps its own pending work and receives
   * clickHandler from the subclass.
   */
  @NonNull
  public final WithdrawPayTypeBinding payTypeBinding;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Nested binding for the included red animation layout, executed after this binding on each
   * pass.
   */
  @NonNull
  public final RedAnimLayoutBinding redAnimBinding;

  @NonNull
  public final ShapeView payBackground;

  @NonNull
  public final TextView withdrawText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ShapeTextView withdrawButton;

  /**
   * Written by setClickHandler; the subclass reads it on each click and forwards it to
   * payTypeBinding.
   */
  @Bindable
  protected FeedWithdrawFragment.ClickHandler clickHandler;

  /**
   * Arguments arrive in the order the subclass unpacks them from its slot array; _localFieldCount
   * sizes the base's table of observed fields, two here for the nested bindings.
   */
  protected FragmentWithdrawFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space center, ImageView backImage, LottieAnimationView guideAnim,
      ShapeConstraintLayout contentLayout, TextView moneyText, TextView moneyValue,
      WithdrawPayTypeBinding payTypeBinding, TextView payTypeTitle, RecyclerView recycler,
      RedAnimLayoutBinding redAnimBinding, ImageView redIv, ImageView topIv, TextView unitTv,
      ShapeView payBackground, TextView withdrawText, TextView titleText, TextView withdrawTitle,
      ShapeTextView withdrawButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.contentLayout = contentLayout;
    this.moneyValue = moneyValue;
    this.payTypeBinding = payTypeBinding;
    this.recycler = recycler;
    this.redAnimBinding = redAnimBinding;
    this.payBackground = payBackground;
    this.withdrawText = withdrawText;
    this.titleText = titleText;
    this.withdrawButton = withdrawButton;
  }

  /**
   * Implemented by the subclass, which stores the handler, raises a dirty bit and passes the
   * handler into the pay type binding on the next pass.
   */
  public abstract void setClickHandler(@Nullable FeedWithdrawFragment.ClickHandler clickHandler);

  /**
   * Uses the default DataBindingComponent; with attachToRoot true the layout is added to root as
   * in LayoutInflater.
   */
  @NonNull
  public static FragmentWithdrawFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant taking an explicit component; root and attachToRoot follow LayoutInflater rules.
   */
  @NonNull
  @Deprecated
  public static FragmentWithdrawFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWithdrawFeedBinding>inflateInternal(inflater, R.layout.fragment_withdraw_feed, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so nothing is attached and the default component is used.
   */
  @NonNull
  public static FragmentWithdrawFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWithdrawFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWithdrawFeedBinding>inflateInternal(inflater, R.layout.fragment_withdraw_feed, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_withdraw_feed, using the default component.
   */
  public static FragmentWithdrawFeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from fragment_withdraw_feed.
   */
  @Deprecated
  public static FragmentWithdrawFeedBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWithdrawFeedBinding)bind(component, view, R.layout.fragment_withdraw_feed);
  }
}
