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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrilix.feed.BR;
import com.garrilix.feed.R;
import com.garrilix.feed.chat_group.ui.fragment.ChatGroupResultFragment;
import com.garrilix.feed.viewmodel.ChatGroupResultViewModel;

import unnamed.ClickActionListener;
import unnamed.ImageBindingAdapters;

/**
 * Binding for fragment_chat_group_result, the page that shows a taken red envelope: the sender's
 * avatar and name, the envelope title, the amount taken, the new balance, and the list of who got
 * what. The texts are read from the view model's fields when a pass runs, so values the page
 * writes there right after setting vm are the ones shown. The back button calls
 * click.onBackClick().
 */
public class FragmentChatGroupResultBinding extends ViewDataBinding implements ClickActionListener.ClickActionCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Eleven slots: 0 root, 1 to 6 the tagged views, 7 to 10 the id-only views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flStatusBar, 7);
    sViewsWithIds.put(R.id.recyclerView, 8);
    sViewsWithIds.put(R.id.flAdContainer, 9);
    sViewsWithIds.put(R.id.splashContainer, 10);
  }

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ShapeableImageView ivMasterAvatar;

  @NonNull
  public final TextView tvMasterName;

  @NonNull
  public final TextView tvHbTitle;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvUserMoney;

  @NonNull
  public final View flStatusBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final FrameLayout splashContainer;

  @Bindable
  protected ChatGroupResultFragment.BackClickHandler click;

  @Bindable
  protected ChatGroupResultViewModel vm;

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // listeners
  @Nullable
  private final View.OnClickListener mCallback1;

  public FragmentChatGroupResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FragmentChatGroupResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.ivBack = (ImageView) bindings[1];
    this.ivMasterAvatar = (ShapeableImageView) bindings[2];
    this.tvMasterName = (TextView) bindings[3];
    this.tvHbTitle = (TextView) bindings[4];
    this.tvAmount = (TextView) bindings[5];
    this.tvUserMoney = (TextView) bindings[6];
    this.flStatusBar = (View) bindings[7];
    this.recyclerView = (RecyclerView) bindings[8];
    this.flAdContainer = (FrameLayout) bindings[9];
    this.splashContainer = (FrameLayout) bindings[10];
    this.mboundView0.setTag(null);
    this.ivBack.setTag(null);
    this.ivMasterAvatar.setTag(null);
    this.tvMasterName.setTag(null);
    this.tvHbTitle.setTag(null);
    this.tvAmount.setTag(null);
    this.tvUserMoney.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickActionListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.click == variableId) {
      setClick((ChatGroupResultFragment.BackClickHandler) variable);
    }
    else if (BR.vm == variableId) {
      setVm((ChatGroupResultViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable ChatGroupResultFragment.BackClickHandler click) {
    // Read at tap time; the pass this requests changes no view.
    this.click = click;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Nullable
  public ChatGroupResultFragment.BackClickHandler getClick() {
    return click;
  }

  public void setVm(@Nullable ChatGroupResultViewModel vm) {
    this.vm = vm;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Nullable
  public ChatGroupResultViewModel getVm() {
    return vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ChatGroupResultViewModel vm = this.vm;
    String vmMasterAvatar = null;
    String vmMasterName = null;
    String vmHbTitle = null;
    String vmHongbaoMoney = null;
    String vmUserMoney = null;
    if ((dirtyFlags & 0x6L) != 0) {
      if (vm != null) {
        vmMasterAvatar = vm.getMasterAvatar();
        vmMasterName = vm.getMasterName();
        vmHbTitle = vm.getHbTitle();
        vmHongbaoMoney = vm.getHongbaoMoney();
        vmUserMoney = vm.getUserMoney();
      }
      ImageBindingAdapters.setCircleImage(this.ivMasterAvatar, vmMasterAvatar,
          androidx.appcompat.content.res.AppCompatResources.getDrawable(ivMasterAvatar.getContext(), R.drawable.chat_group_default_head_img));
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMasterName, vmMasterName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHbTitle, vmHbTitle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, vmHongbaoMoney);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserMoney,
          tvUserMoney.getResources().getString(R.string.chat_group_result_user_money, vmUserMoney));
    }
    if ((dirtyFlags & 0x4L) != 0) {
      this.ivBack.setOnClickListener(mCallback1);
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    ChatGroupResultFragment.BackClickHandler click = this.click;
    if (click != null) {
      click.onBackClick();
    }
  }

    @NonNull
  public static FragmentChatGroupResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatGroupResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChatGroupResultBinding>inflateInternal(inflater, R.layout.fragment_chat_group_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatGroupResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatGroupResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentChatGroupResultBinding>inflateInternal(inflater, R.layout.fragment_chat_group_result, null, false, component);
  }

  public static FragmentChatGroupResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatGroupResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_chat_group_result layout.
    return (FragmentChatGroupResultBinding)bind(component, view, R.layout.fragment_chat_group_result);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): click
      flag 1 (0x2L): vm
      flag 2 (0x4L): null
  flag mapping end*/
}
