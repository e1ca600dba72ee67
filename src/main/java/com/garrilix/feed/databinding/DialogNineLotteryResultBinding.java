/*
 * Keeps the views of the nine-lottery result dialog (continue text, ad container and close icon),
 * found by id; nothing is bound, so callers set listeners and content directly.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.garrilix.feed.R;

/** Views of dialog_nine_lottery_result. */
public class DialogNineLotteryResultBinding extends BaseLayoutBinding {
  /**
   * The order fixes the slots: continueTv 1, adContainer 2, closeIv 3, matching the casts below.
   * The four slots asked of mapBindings are the root plus these three.
   */
  private static final SparseIntArray IDS = ids(R.id.continueTv, R.id.adContainer, R.id.closeIv);
  public final TextView continueTv;
  public final FrameLayout adContainer;
  public final ImageView closeIv;

  public DialogNineLotteryResultBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 4, null, IDS));
  }

  private DialogNineLotteryResultBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    continueTv = (TextView) views[1];
    adContainer = (FrameLayout) views[2];
    closeIv = (ImageView) views[3];
  }
}
