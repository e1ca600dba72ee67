/*
 * Declares the typed handle for the chat_group_left_red_envelope layout. Public final fields
 * expose its views, and a protected bindable message holds the MessageLeftRedEnvelopeBean shown in
 * it. Static inflate and bind methods build an instance from a LayoutInflater or from a view that
 * is already inflated. Every overload ends in inflateInternal or the base bind with
 * R.layout.chat_group_left_red_envelope, and the concrete subclass fills the fields through the
 * protected constructor. Callers hand over the bean through setMessage, which subclasses implement
 * to schedule the view update.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.feed.R;
import com.garrilix.feed.chat_group.bean.MessageLeftRedEnvelopeBean;

public abstract class ChatGroupLeftRedEnvelopeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBgRedEnvelope;

  @NonNull
  public final LottieAnimationView lottieOpenLeft;

  @NonNull
  public final LottieAnimationView lottieOpenRight;

  @NonNull
  public final ShapeTextView statusView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvAdTip;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final ShapeableImageView ivHead;

  /**
   * Only subclasses write this field, through setMessage. A direct assignment marks nothing dirty,
   * so the views would keep showing the old bean.
   */
  @Bindable
  protected MessageLeftRedEnvelopeBean message;

  /**
   * Takes the two barriers and flRedStatus along with the other views but keeps none of these
   * three as fields. _localFieldCount goes unchanged to the base class.
   */
  protected ChatGroupLeftRedEnvelopeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierBgRedEnvelopeBottom, Barrier barrierBgRedEnvelopeEnd,
      FrameLayout flRedStatus, AppCompatImageView ivBgRedEnvelope,
      LottieAnimationView lottieOpenLeft, LottieAnimationView lottieOpenRight,
      ShapeTextView statusView, AppCompatTextView tvName, AppCompatTextView tvAdTip,
      AppCompatTextView tvTip, ShapeableImageView ivHead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBgRedEnvelope = ivBgRedEnvelope;
    this.lottieOpenLeft = lottieOpenLeft;
    this.lottieOpenRight = lottieOpenRight;
    this.statusView = statusView;
    this.tvName = tvName;
    this.tvAdTip = tvAdTip;
    this.tvTip = tvTip;
    this.ivHead = ivHead;
  }

  public abstract void setMessage(@Nullable MessageLeftRedEnvelopeBean message);

  @NonNull
  public static ChatGroupLeftRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which is null unless one has been
    // installed there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatGroupLeftRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatGroupLeftRedEnvelopeBinding>inflateInternal(inflater, R.layout.chat_group_left_red_envelope, root, attachToRoot, component);
  }

  @NonNull
  public static ChatGroupLeftRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is never attached and gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatGroupLeftRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller is the one that adds the root to
    // a hierarchy.
    return ViewDataBinding.<ChatGroupLeftRedEnvelopeBinding>inflateInternal(inflater, R.layout.chat_group_left_red_envelope, null, false, component);
  }

  public static ChatGroupLeftRedEnvelopeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatGroupLeftRedEnvelopeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a chat_group_left_red_envelope tree, and the binding the base
    // bind returns for that layout id is cast to this type.
    return (ChatGroupLeftRedEnvelopeBinding)bind(component, view, R.layout.chat_group_left_red_envelope);
  }
}
