/*
 * Keeps the single view of the shake-hands dialog that code needs, a Lottie animation found by id;
 * the layout has no variables, so nothing is bound.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.feed.R;

/** Views of chat_group_dialog_shake_hands. */
public class ChatGroupDialogShakeHandsBinding extends BaseLayoutBinding {
  /**
   * ids assigns the given ids to slots in order from 1, which is why lottieView is read from
   * views[1].
   */
  private static final SparseIntArray IDS = ids(R.id.lottieView);
  public final LottieAnimationView lottieView;

  public ChatGroupDialogShakeHandsBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 2, null, IDS));
  }

  private ChatGroupDialogShakeHandsBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    lottieView = (LottieAnimationView) views[1];
  }
}
