package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.chat_group.ChatGroupPageBean;
import com.garrilix.common.network.ApiResult;
import com.garrilix.feed.BR;
import com.garrilix.feed.R;
import com.garrilix.feed.chat_group.ui.fragment.ChatGroupFragment;
import com.garrilix.feed.chat_group.widget.ChatGroupRefreshLayout;
import com.garrilix.feed.viewmodel.ChatGroupViewModel;

import unnamed.ClickActionListener;

/**
 * Binding for fragment_chat_group, the chat-group page. It wires the page's buttons to the
 * controller (back, withdraw from the money region, the cash-payout progress, send from the input
 * bar), shows the view model's balance in the money region and its input text in the input bar,
 * following both LiveData while a lifecycle owner is set. The three includes are exposed as their
 * own bindings.
 */
public class FragmentChatGroupBinding extends ViewDataBinding implements ClickActionListener.ClickActionCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Nine slots: 0 root, 1 the back button (tagged), 2 to 4 the includes, 5 to 8 the id-only views.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    // All three includes sit directly under the root, in this order.
    sIncludes.setIncludes(0,
        new String[] {"chat_group_money", "chat_group_money_withdraw", "chat_group_bottom"},
        new int[] {2, 3, 4},
        new int[] {R.layout.chat_group_money, R.layout.chat_group_money_withdraw, R.layout.chat_group_bottom});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flStatusBar, 5);
    sViewsWithIds.put(R.id.tvTitle, 6);
    sViewsWithIds.put(R.id.refreshLayout, 7);
    sViewsWithIds.put(R.id.recyclerView, 8);
  }

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ChatGroupMoneyBinding includeMoneyRegion;

  @NonNull
  public final ChatGroupMoneyWithdrawBinding includeMoneyWithdrawProgress;

  @NonNull
  public final ChatGroupBottomBinding includeBottom;

  @NonNull
  public final View flStatusBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ChatGroupRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected ChatGroupFragment.Controller controller;

  @Bindable
  protected ChatGroupViewModel viewModel;

  @Bindable
  protected ApiResult<ChatGroupPageBean> response;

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
  @Nullable
  private final View.OnClickListener mCallback4;

  public FragmentChatGroupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentChatGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local fields: 0 to 2 the includes (in the order they are registered below), 3 the view
    // model's userMoney, 4 its inputText.
    super(bindingComponent, root, 5);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.ivBack = (ImageView) bindings[1];
    this.includeMoneyRegion = (ChatGroupMoneyBinding) bindings[2];
    this.includeMoneyWithdrawProgress = (ChatGroupMoneyWithdrawBinding) bindings[3];
    this.includeBottom = (ChatGroupBottomBinding) bindings[4];
    this.flStatusBar = (View) bindings[5];
    this.tvTitle = (TextView) bindings[6];
    this.refreshLayout = (ChatGroupRefreshLayout) bindings[7];
    this.recyclerView = (RecyclerView) bindings[8];
    this.mboundView0.setTag(null);
    this.ivBack.setTag(null);
    setContainedBinding(this.includeMoneyRegion);
    setContainedBinding(this.includeMoneyWithdrawProgress);
    setContainedBinding(this.includeBottom);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickActionListener(this, 1);
    mCallback2 = new ClickActionListener(this, 2);
    mCallback3 = new ClickActionListener(this, 3);
    mCallback4 = new ClickActionListener(this, 4);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x100L;
    }
    includeMoneyRegion.invalidateAll();
    includeMoneyWithdrawProgress.invalidateAll();
    includeBottom.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (includeMoneyRegion.hasPendingBindings()) {
      return true;
    }
    if (includeMoneyWithdrawProgress.hasPendingBindings()) {
      return true;
    }
    if (includeBottom.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.controller == variableId) {
      setController((ChatGroupFragment.Controller) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((ChatGroupViewModel) variable);
    }
    else if (BR.response == variableId) {
      setResponse((ApiResult<ChatGroupPageBean>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setController(@Nullable ChatGroupFragment.Controller controller) {
    // Read at tap time; the pass this requests changes no view.
    this.controller = controller;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.controller);
    super.requestRebind();
  }

  @Nullable
  public ChatGroupFragment.Controller getController() {
    return controller;
  }

  public void setViewModel(@Nullable ChatGroupViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Nullable
  public ChatGroupViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The last page response. No view of this layout shows it, so it is only kept.
   */
  public void setResponse(@Nullable ApiResult<ChatGroupPageBean> response) {
    this.response = response;
  }

  @Nullable
  public ApiResult<ChatGroupPageBean> getResponse() {
    return response;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includeMoneyRegion.setLifecycleOwner(lifecycleOwner);
    includeMoneyWithdrawProgress.setLifecycleOwner(lifecycleOwner);
    includeBottom.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeInclude(0x1L, fieldId);
      case 1 :
        return onChangeInclude(0x2L, fieldId);
      case 2 :
        return onChangeInclude(0x4L, fieldId);
      case 3 :
        return onChangeViewModelLiveData(0x8L, fieldId);
      case 4 :
        return onChangeViewModelLiveData(0x10L, fieldId);
    }
    return false;
  }

  private boolean onChangeInclude(long flag, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
        mDirtyFlags |= flag;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelLiveData(long flag, int fieldId) {
    // A LiveData reports every new value with id 0.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= flag;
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
    ChatGroupViewModel viewModel = this.viewModel;
    String viewModelUserMoneyGetValue = null;
    String viewModelInputTextGetValue = null;

    // 0x148: the balance LiveData changed, the view model changed, or a full rebind.
    if ((dirtyFlags & 0x148L) != 0) {
      LiveData<String> viewModelUserMoney = null;
      if (viewModel != null) {
        viewModelUserMoney = viewModel.getUserMoney();
      }
      updateLiveDataRegistration(3, viewModelUserMoney);
      if (viewModelUserMoney != null) {
        viewModelUserMoneyGetValue = viewModelUserMoney.getValue();
      }
    }
    // 0x150: the input LiveData changed, the view model changed, or a full rebind.
    if ((dirtyFlags & 0x150L) != 0) {
      LiveData<String> viewModelInputText = null;
      if (viewModel != null) {
        viewModelInputText = viewModel.getInputText();
      }
      updateLiveDataRegistration(4, viewModelInputText);
      if (viewModelInputText != null) {
        viewModelInputTextGetValue = viewModelInputText.getValue();
      }
    }
    if ((dirtyFlags & 0x100L) != 0) {
      this.ivBack.setOnClickListener(mCallback1);
      this.includeMoneyRegion.setClickListener(mCallback2);
      this.includeMoneyWithdrawProgress.setClickListener(mCallback3);
      this.includeBottom.setClickListener(mCallback4);
    }
    if ((dirtyFlags & 0x148L) != 0) {
      this.includeMoneyRegion.setMoney(viewModelUserMoneyGetValue);
    }
    if ((dirtyFlags & 0x150L) != 0) {
      this.includeBottom.setContent(viewModelInputTextGetValue);
    }
    executeBindingsOn(includeMoneyRegion);
    executeBindingsOn(includeMoneyWithdrawProgress);
    executeBindingsOn(includeBottom);
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    ChatGroupFragment.Controller controller = this.controller;
    // With no controller a tap does nothing.
    if (controller == null) {
      return;
    }
    switch (sourceId) {
      case 1: {
        controller.onClickBack();
        break;
      }
      case 2: {
        controller.withdraw();
        break;
      }
      case 3: {
        controller.onClickWithdrawProgress();
        break;
      }
      case 4: {
        // 1 marks a send from the input bar (the input dialog sends with 2).
        controller.onClickSend(1);
        break;
      }
    }
  }

    @NonNull
  public static FragmentChatGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChatGroupBinding>inflateInternal(inflater, R.layout.fragment_chat_group, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentChatGroupBinding>inflateInternal(inflater, R.layout.fragment_chat_group, null, false, component);
  }

  public static FragmentChatGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_chat_group layout.
    return (FragmentChatGroupBinding)bind(component, view, R.layout.fragment_chat_group);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): includeMoneyRegion
      flag 1 (0x2L): includeMoneyWithdrawProgress
      flag 2 (0x4L): includeBottom
      flag 3 (0x8L): viewModel.userMoney
      flag 4 (0x10L): viewModel.inputText
      flag 5 (0x20L): controller
      flag 6 (0x40L): viewModel
      flag 7 (0x80L): response
      flag 8 (0x100L): null
  flag mapping end*/
}
