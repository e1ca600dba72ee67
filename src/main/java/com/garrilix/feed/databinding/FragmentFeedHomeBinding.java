/*
 * Binds the feed home header. setViewModel marks one bit, and bind observes three LiveData of
 * FeedHomeViewModel (user name, balance and a Boolean flag) as local fields 0 to 2. From them it
 * sets two texts and the visibility of the kefu view, and each LiveData change marks its own low
 * bit so only the matching view is redone. Three tagged views send clicks to a FeedClickHandler,
 * and a static inflate builds the binding through DataBindingUtil.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.garrilix.common.bean.DDHLMainModel;
import com.garrilix.common.network.ApiResult;
import com.garrilix.feed.R;
import com.garrilix.feed.ui.fragment.FeedHomeFragment;
import com.garrilix.feed.viewmodel.FeedHomeViewModel;
import unnamed.ClickActionListener;
import unnamed.ViewBindingAdapters;

/**
 * fragment_feed_home: the header shows viewModel's user name and balance and the customer-service button
 * while kefuLiveData is true; customer service, settings and withdraw call the click handler.
 */
public class FragmentFeedHomeBinding extends BaseLayoutBinding implements ClickActionListener.ClickActionCallback {
  // local fields 0-2 are the LiveData
  private static final long VIEW_MODEL = 1 << 3;
  /**
   * Tagged views take slots 1 to 5 and these six lookups take 6 to 11, making the twelve slots
   * asked of mapBindings.
   */
  private static final SparseIntArray IDS = new SparseIntArray();
  static {
    // slots 1 to 5 are the tagged views
    IDS.put(R.id.flTranslucent, 6);
    IDS.put(R.id.ivNoOp, 7);
    IDS.put(R.id.ivHead, 8);
    IDS.put(R.id.rvRedPaper, 9);
    IDS.put(R.id.flAd, 10);
    IDS.put(R.id.gpMain, 11);
  }
  public final FrameLayout flTranslucent;
  public final View ivNoOp;
  public final ImageView ivHead;
  public final RecyclerView rvRedPaper;
  public final FrameLayout flAd;
  public final Group gpMain;
  private final TextView userName;
  private final View kefu;
  private final TextView userMoney;
  private FeedHomeViewModel viewModel;
  private FeedHomeFragment.FeedClickHandler click;
  private ApiResult<DDHLMainModel.Result> mainResult;

  public FragmentFeedHomeBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 12, null, IDS));
  }

  private FragmentFeedHomeBinding(DataBindingComponent component, View root, Object[] views) {
    // The 3 is the count of observed LiveData, fields 0 to 2.
    super(component, root, 3);
    userName = (TextView) views[1];
    kefu = (View) views[2];
    // Slots 3 and 5 only get click listeners and are not kept as fields.
    userMoney = (TextView) views[4];
    flTranslucent = (FrameLayout) views[6];
    ivNoOp = (View) views[7];
    ivHead = (ImageView) views[8];
    rvRedPaper = (RecyclerView) views[9];
    flAd = (FrameLayout) views[10];
    gpMain = (Group) views[11];
    // Source ids 1 to 3 map to customer service, settings and withdraw in
    // _internalCallbackOnClick.
    kefu.setOnClickListener(new ClickActionListener(this, 1));
    ((View) views[3]).setOnClickListener(new ClickActionListener(this, 2));
    ((View) views[5]).setOnClickListener(new ClickActionListener(this, 3));
  }

  /**
   * DataBindingUtil inflates fragment_feed_home and returns the binding for that layout;
   * attachToRoot has its LayoutInflater meaning.
   */
  public static FragmentFeedHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_feed_home, root, attachToRoot);
  }

  public FeedHomeViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(FeedHomeViewModel viewModel) {
    this.viewModel = viewModel;
    mark(VIEW_MODEL);
  }

  public FeedHomeFragment.FeedClickHandler getClick() {
    return click;
  }

  public void setClick(FeedHomeFragment.FeedClickHandler click) {
    this.click = click;
  }

  /** Kept only: no view of this layout shows the main result. */
  public void setMainResult(ApiResult<DDHLMainModel.Result> mainResult) {
    this.mainResult = mainResult;
  }

  @Override
  protected void bind(long dirty) {
    FeedHomeViewModel vm = viewModel;
    // all holds the bits that force every step below: a new view model or a full rebind.
    long all = VIEW_MODEL | FULL;
    // Bit 1 belongs to local field 0, so a user-name change alone rewrites only userName; bits 2
    // and 4 below do the same for fields 1 and 2. For dirty = 2, only userMoney is touched.
    if ((dirty & (1 | all)) != 0) {
      userName.setText(observe(0, vm == null ? null : vm.getUserNameLiveData()));
    }
    if ((dirty & (2 | all)) != 0) {
      userMoney.setText(observe(1, vm == null ? null : vm.getUserMoneyLiveData()));
    }
    if ((dirty & (4 | all)) != 0) {
      // safeUnbox turns a null Boolean (no view model, or no value yet) into false, so kefu is
      // treated as not visible until the flag is true.
      ViewBindingAdapters.setVisibleGone(kefu, safeUnbox(observe(2, vm == null ? null : vm.getKefuLiveData())));
    }
  }

  @Override
  public void _internalCallbackOnClick(int sourceId, View view) {
    FeedHomeFragment.FeedClickHandler c = click;
    if (c == null) {
      return;
    }
    // Any id other than 1 and 2, which here means source 3, opens withdraw.
    if (sourceId == 1) {
      c.openCustomerService();
    } else if (sourceId == 2) {
      c.openUserSettings();
    } else {
      c.openWithdraw();
    }
  }
}
