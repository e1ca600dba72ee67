/*
 * Binds the two-tab pay-type layout. The constructor takes the tab frames and their text and
 * underline views from the array that mapBindings fills from the root. It gives each frame a
 * ClickActionListener carrying its own source id. A tap comes back through
 * _internalCallbackOnClick, which forwards to the handler setClickHandler last stored; until one
 * is set, taps do nothing.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.garrilix.feed.R;
import com.garrilix.feed.ui.fragment.FeedWithdrawFragment;
import unnamed.ClickActionListener;

/** withdraw_pay_type: the WeChat / Alipay tabs; taps call clickHandler.selectTxTypeOne/Two. */
public class WithdrawPayTypeBinding extends BaseLayoutBinding implements ClickActionListener.ClickActionCallback {
  // slots 1 and 2 are the tagged tab frames
  private static final SparseIntArray IDS = new SparseIntArray();
  static {
    // The numbers are array slots: mapBindings puts each id's view at its slot, so the
    // constructor's casts at indexes 3 to 6 rely on these entries.
    IDS.put(R.id.tab1Text, 3);
    IDS.put(R.id.tab1Line, 4);
    IDS.put(R.id.tab2Text, 5);
    IDS.put(R.id.tab2Line, 6);
  }
  public final TextView tab1Text;
  public final View tab1Line;
  public final TextView tab2Text;
  public final View tab2Line;
  private final View tab1;
  private final View tab2;
  private FeedWithdrawFragment.ClickHandler clickHandler;

  public WithdrawPayTypeBinding(DataBindingComponent component, View root) {
    // An array of 7 holds slots 0 to 6; the constructor reads slots 1 to 6.
    this(component, root, mapBindings(component, root, 7, null, IDS));
  }

  private WithdrawPayTypeBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    tab1 = (View) views[1];
    tab2 = (View) views[2];
    tab1Text = (TextView) views[3];
    tab1Line = (View) views[4];
    tab2Text = (TextView) views[5];
    tab2Line = (View) views[6];
    // Source ids 1 and 2 are what _internalCallbackOnClick tests.
    tab1.setOnClickListener(new ClickActionListener(this, 1));
    tab2.setOnClickListener(new ClickActionListener(this, 2));
  }

  public void setClickHandler(FeedWithdrawFragment.ClickHandler clickHandler) {
    this.clickHandler = clickHandler;
  }

  @Override
  public void _internalCallbackOnClick(int sourceId, View view) {
    // Read once into a local, so the null check and the call see the same handler.
    FeedWithdrawFragment.ClickHandler handler = clickHandler;
    if (handler == null) {
      return;
    }
    // Any id other than 1 ends in selectTxTypeTwo.
    if (sourceId == 1) {
      handler.selectTxTypeOne();
    } else {
      handler.selectTxTypeTwo();
    }
  }
}
