/*
 * Keeps the three views of the reward overlay, found by id: the Lottie animation, the added-amount
 * text and the total text; nothing is bound.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.feed.R;

/** Views of red_anim_layout, the reward overlay included in fragment_withdraw_feed (hidden until shown). */
public class RedAnimLayoutBinding extends BaseLayoutBinding {
  /**
   * Slots 1 to 3 follow this order, which the casts below rely on; the four slots include the
   * root.
   */
  private static final SparseIntArray IDS = ids(R.id.animView, R.id.tvAddMoney, R.id.tvTotal);
  public final LottieAnimationView animView;
  public final TextView tvAddMoney;
  public final TextView tvTotal;

  public RedAnimLayoutBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 4, null, IDS));
  }

  private RedAnimLayoutBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    animView = (LottieAnimationView) views[1];
    tvAddMoney = (TextView) views[2];
    tvTotal = (TextView) views[3];
  }
}
