/*
 * Gives the pay-type chooser dialog typed references to its close button, two option rows, their
 * check marks and the confirm button, looked up once from the inflated root; callers toggle the
 * checks and handle taps through these fields.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.common.withdraw.R;
import com.garrilix.feed.databinding.BaseLayoutBinding;

/** Views of dialog_withdraw_select_pay_type_common: WeChat is the first option, Alipay the second. */
public class DialogWithdrawSelectPayTypeCommonBinding extends BaseLayoutBinding {
  private static final SparseIntArray IDS = ids(R.id.closeButton, R.id.firstOption, R.id.secondOption, R.id.firstCheck, R.id.secondCheck, R.id.confirmButton);
  public final ImageView closeButton;
  public final LinearLayout firstOption;
  public final LinearLayout secondOption;
  public final ImageView firstCheck;
  public final ImageView secondCheck;
  public final TextView confirmButton;

  public DialogWithdrawSelectPayTypeCommonBinding(DataBindingComponent component, View root) {
    // Seven slots for six ids: slot 0 goes unread, and reading views[6] needs at least seven, so
    // this count rises with any id added to IDS.
    this(component, root, mapBindings(component, root, 7, null, IDS));
  }

  private DialogWithdrawSelectPayTypeCommonBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    closeButton = (ImageView) views[1];
    // The option rows are LinearLayouts and the checks ImageViews; reordering IDS without these
    // reads would either throw ClassCastException or silently swap two views of the same type.
    firstOption = (LinearLayout) views[2];
    secondOption = (LinearLayout) views[3];
    firstCheck = (ImageView) views[4];
    secondCheck = (ImageView) views[5];
    confirmButton = (TextView) views[6];
  }
}
