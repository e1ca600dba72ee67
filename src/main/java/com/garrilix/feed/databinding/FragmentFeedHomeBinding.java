package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.DDHLMainModel;
import com.garrilix.common.network.ApiResult;
import com.garrilix.feed.BR;
import com.garrilix.feed.R;
import com.garrilix.feed.ui.fragment.FeedHomeFragment;
import com.garrilix.feed.viewmodel.FeedHomeViewModel;

import unnamed.ClickActionListener;
import unnamed.ViewBindingAdapters;

/**
 * Binding for fragment_feed_home, the home page. The header shows the view model's user name and
 * balance and shows the customer-service button only while kefuLiveData is true (all three
 * LiveData are followed while a lifecycle owner is set); the settings, customer-service and
 * withdraw buttons call the click handler. gpMain holds the main content, hidden until the first
 * page data arrives.
 */
public class FragmentFeedHomeBinding extends ViewDataBinding implements ClickActionListener.ClickActionCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Twelve slots: 0 root, 1 to 5 the tagged views, 6 to 11 the id-only views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flTranslucent, 6);
    sViewsWithIds.put(R.id.ivNoOp, 7);
    sViewsWithIds.put(R.id.ivHead, 8);
    sViewsWithIds.put(R.id.rvRedPaper, 9);
    sViewsWithIds.put(R.id.flAd, 10);
    sViewsWithIds.put(R.id.gpMain, 11);
  }

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView ivKefu;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView tvUserMoney;

  @NonNull
  public final TextView tvWithdraw;

  @NonNull
  public final FrameLayout flTranslucent;

  @NonNull
  public final View ivNoOp;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RecyclerView rvRedPaper;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final Group gpMain;

  @Bindable
  protected FeedHomeViewModel viewModel;

  @Bindable
  protected FeedHomeFragment.FeedClickHandler click;

  @Bindable
  protected ApiResult<DDHLMainModel.Result> mainResult;

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // listeners
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback2;
  @Nullable
  private final View.OnClickListener mCallback3;

  public FragmentFeedHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentFeedHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local fields: 0 userNameLiveData, 1 userMoneyLiveData, 2 kefuLiveData.
    super(bindingComponent, root, 3);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.tvUserName = (TextView) bindings[1];
    this.ivKefu = (ImageView) bindings[2];
    this.ivSetting = (ImageView) bindings[3];
    this.tvUserMoney = (TextView) bindings[4];
    this.tvWithdraw = (TextView) bindings[5];
    this.flTranslucent = (FrameLayout) bindings[6];
    this.ivNoOp = (View) bindings[7];
    this.ivHead = (ImageView) bindings[8];
    this.rvRedPaper = (RecyclerView) bindings[9];
    this.flAd = (FrameLayout) bindings[10];
    this.gpMain = (Group) bindings[11];
    this.mboundView0.setTag(null);
    this.tvUserName.setTag(null);
    this.ivKefu.setTag(null);
    this.ivSetting.setTag(null);
    this.tvUserMoney.setTag(null);
    this.tvWithdraw.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickActionListener(this, 1);
    mCallback2 = new ClickActionListener(this, 2);
    mCallback3 = new ClickActionListener(this, 3);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((FeedHomeViewModel) variable);
    }
    else if (BR.click == variableId) {
      setClick((FeedHomeFragment.FeedClickHandler) variable);
    }
    else if (BR.mainResult == variableId) {
      setMainResult((ApiResult<DDHLMainModel.Result>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable FeedHomeViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Nullable
  public FeedHomeViewModel getViewModel() {
    return viewModel;
  }

  public void setClick(@Nullable FeedHomeFragment.FeedClickHandler click) {
    // Read at tap time; the pass this requests changes no view.
    this.click = click;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Nullable
  public FeedHomeFragment.FeedClickHandler getClick() {
    return click;
  }

  /**
   * The last main-page result. No view of this layout shows it, so it is only kept.
   */
  public void setMainResult(@Nullable ApiResult<DDHLMainModel.Result> mainResult) {
    this.mainResult = mainResult;
  }

  @Nullable
  public ApiResult<DDHLMainModel.Result> getMainResult() {
    return mainResult;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each LiveData reports every new value with id 0; its flag is bit localFieldId.
    if (localFieldId >= 0 && localFieldId <= 2 && fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FeedHomeViewModel viewModel = this.viewModel;
    String viewModelUserNameLiveDataGetValue = null;
    String viewModelUserMoneyLiveDataGetValue = null;
    Boolean viewModelKefuLiveDataGetValue = null;

    // 0x29: the name LiveData changed, the view model changed, or a full rebind.
    if ((dirtyFlags & 0x29L) != 0) {
      LiveData<String> viewModelUserNameLiveData = viewModel != null ? viewModel.getUserNameLiveData() : null;
      updateLiveDataRegistration(0, viewModelUserNameLiveData);
      if (viewModelUserNameLiveData != null) {
        viewModelUserNameLiveDataGetValue = viewModelUserNameLiveData.getValue();
      }
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, viewModelUserNameLiveDataGetValue);
    }
    if ((dirtyFlags & 0x2aL) != 0) {
      LiveData<String> viewModelUserMoneyLiveData = viewModel != null ? viewModel.getUserMoneyLiveData() : null;
      updateLiveDataRegistration(1, viewModelUserMoneyLiveData);
      if (viewModelUserMoneyLiveData != null) {
        viewModelUserMoneyLiveDataGetValue = viewModelUserMoneyLiveData.getValue();
      }
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserMoney, viewModelUserMoneyLiveDataGetValue);
    }
    if ((dirtyFlags & 0x2cL) != 0) {
      LiveData<Boolean> viewModelKefuLiveData = viewModel != null ? viewModel.getKefuLiveData() : null;
      updateLiveDataRegistration(2, viewModelKefuLiveData);
      if (viewModelKefuLiveData != null) {
        viewModelKefuLiveDataGetValue = viewModelKefuLiveData.getValue();
      }
      // A null value hides the button, as false does.
      ViewBindingAdapters.setVisibleGone(this.ivKefu, safeUnbox(viewModelKefuLiveDataGetValue));
    }
    if ((dirtyFlags & 0x20L) != 0) {
      this.ivKefu.setOnClickListener(mCallback1);
      this.ivSetting.setOnClickListener(mCallback2);
      this.tvWithdraw.setOnClickListener(mCallback3);
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    FeedHomeFragment.FeedClickHandler click = this.click;
    // With no handler a tap does nothing.
    if (click == null) {
      return;
    }
    switch (sourceId) {
      case 1: {
        click.openCustomerService();
        break;
      }
      case 2: {
        click.openUserSettings();
        break;
      }
      case 3: {
        click.openWithdraw();
        break;
      }
    }
  }

    @NonNull
  public static FragmentFeedHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedHomeBinding>inflateInternal(inflater, R.layout.fragment_feed_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedHomeBinding>inflateInternal(inflater, R.layout.fragment_feed_home, null, false, component);
  }

  public static FragmentFeedHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_feed_home layout.
    return (FragmentFeedHomeBinding)bind(component, view, R.layout.fragment_feed_home);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.userNameLiveData
      flag 1 (0x2L): viewModel.userMoneyLiveData
      flag 2 (0x4L): viewModel.kefuLiveData
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): click
      flag 5 (0x20L): null
  flag mapping end*/
}
