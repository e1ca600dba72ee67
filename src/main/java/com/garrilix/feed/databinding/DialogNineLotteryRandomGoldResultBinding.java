/*
 * Binds the layout of a dialog whose views include a stripe progress bar, several text, image and
 * frame views, and an included guide-finger layout. Only the root layout and the included layout's
 * binding are kept as public fields. There are no bindable variables, so callers only inflate or
 * bind it and then work through those two fields. Every inflate and bind overload resolves to the
 * same layout resource.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.widget.bar.StripeProgressBar;
import com.garrilix.common_ui.databinding.LayerGuideFingerBinding;
import com.garrilix.feed.R;

public abstract class DialogNineLotteryRandomGoldResultBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The included layout's own binding object. Its views are reached through this object, not
   * through fields here.
   */
  @NonNull
  public final LayerGuideFingerBinding guideFingerBinding;

  /**
   * Receives each view found by the layout scan, in a fixed order. It stores the root layout and
   * the included binding.
   */
  protected DialogNineLotteryRandomGoldResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView firstTextView, ImageView firstImageView,
      ConstraintLayout rootLayout, TextView secondTextView, LinearLayout linearLayout,
      View firstView, TextView thirdTextView, LayerGuideFingerBinding guideFingerBinding,
      ImageView secondImageView, ImageView myAwardVideoIv, StripeProgressBar progressBar,
      View secondView, FrameLayout firstFrameLayout, TextView fourthTextView,
      ImageView fourthImageView, ImageView fifthImageView, FrameLayout secondFrameLayout,
      TextView fifthTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.guideFingerBinding = guideFingerBinding;
  }

  @NonNull
  public static DialogNineLotteryRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNineLotteryRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true. A non-null root still supplies layout
    // params.
    return ViewDataBinding.<DialogNineLotteryRandomGoldResultBinding>inflateInternal(inflater, R.layout.dialog_nine_lottery_random_gold_result, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNineLotteryRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNineLotteryRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the dialog's root view is returned detached.
    return ViewDataBinding.<DialogNineLotteryRandomGoldResultBinding>inflateInternal(inflater, R.layout.dialog_nine_lottery_random_gold_result, null, false, component);
  }

  /**
   * Wraps an existing view of this layout instead of inflating a new one.
   */
  public static DialogNineLotteryRandomGoldResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNineLotteryRandomGoldResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (DialogNineLotteryRandomGoldResultBinding)bind(component, view, R.layout.dialog_nine_lottery_random_gold_result);
  }
}
