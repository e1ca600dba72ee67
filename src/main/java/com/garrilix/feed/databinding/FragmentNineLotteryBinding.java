/*
 * Keeps the views of the nine-square lottery screen, found by id into slots 1 to 6: root layout,
 * close icon, grid, start icon, countdown text and tips text. There are no variables, so code
 * drives the grid and texts directly.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import com.garrilix.feed.R;

/** Views of fragment_nine_lottery; rootLayout is a child of the root, so its layout params exist once inflated. */
public class FragmentNineLotteryBinding extends BaseLayoutBinding {
  /**
   * The order fixes the slots. A seventh view needs its id appended here, the slot count raised to
   * eight, and a cast at views[7].
   */
  private static final SparseIntArray IDS = ids(R.id.rootLayout, R.id.closeIv, R.id.gridView, R.id.startIv, R.id.countDownTv, R.id.tipsView);
  public final ConstraintLayout rootLayout;
  public final ImageView closeIv;
  public final GridView gridView;
  public final ImageView startIv;
  public final TextView countDownTv;
  public final TextView tipsView;

  public FragmentNineLotteryBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 7, null, IDS));
  }

  private FragmentNineLotteryBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    rootLayout = (ConstraintLayout) views[1];
    closeIv = (ImageView) views[2];
    gridView = (GridView) views[3];
    startIv = (ImageView) views[4];
    countDownTv = (TextView) views[5];
    tipsView = (TextView) views[6];
  }
}
