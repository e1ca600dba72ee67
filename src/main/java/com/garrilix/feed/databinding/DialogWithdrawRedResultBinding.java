/*
 * Keeps the views of the withdraw result dialog, found by id: moneyTv, its container, a close icon
 * and a continue text; there are no variables and nothing is bound.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.garrilix.feed.R;

/** Views of dialog_withdraw_red_result; moneyTv lies in moneyContainer, so it has margin layout params. */
public class DialogWithdrawRedResultBinding extends BaseLayoutBinding {
  /**
   * Slots follow this order from 1 to 4. A new view needs its id appended here, the slot count of
   * five raised, and a cast at the matching index.
   */
  private static final SparseIntArray IDS = ids(R.id.moneyTv, R.id.moneyContainer, R.id.closeIv, R.id.continueTv);
  public final TextView moneyTv;
  public final LinearLayout moneyContainer;
  public final ImageView closeIv;
  public final TextView continueTv;

  public DialogWithdrawRedResultBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 5, null, IDS));
  }

  private DialogWithdrawRedResultBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    moneyTv = (TextView) views[1];
    moneyContainer = (LinearLayout) views[2];
    closeIv = (ImageView) views[3];
    continueTv = (TextView) views[4];
  }
}
