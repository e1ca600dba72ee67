package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.example.library_mvvm.databinding.TitleBarWhiteBinding;
import com.garrilix.feed.BR;
import com.garrilix.feed.R;
import com.garrilix.feed.ui.fragment.ToolAboutUsFragment;
import com.garrilix.feed.viewmodel.ToolAboutUsViewModel;

import unnamed.ClickActionListener;

/**
 * Binding for tool_about_us_fragment: the app name and version from the view model (followed while
 * a lifecycle owner is set), and three rows that call the click handler: the user agreement, the
 * third-party SDK list, and withdrawing the privacy consent. The title bar is an include.
 */
public class ToolAboutUsFragmentBinding extends ViewDataBinding implements ClickActionListener.ClickActionCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven slots: 0 root, 1 to 5 the tagged texts, 6 the title bar include.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0,
        new String[] {"title_bar_white"},
        new int[] {6},
        new int[] {R.layout.title_bar_white});
    sViewsWithIds = null;
  }

  @NonNull
  public final TitleBarWhiteBinding includeTitle;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvSdkList;

  @NonNull
  public final TextView tvPrivacy;

  @Bindable
  protected ToolAboutUsViewModel vm;

  @Bindable
  protected ToolAboutUsFragment.ProxyClick click;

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

  public ToolAboutUsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ToolAboutUsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local fields: 0 the title bar include, 1 vm.appName, 2 vm.versionName.
    super(bindingComponent, root, 3);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.tvAppName = (TextView) bindings[1];
    this.tvVersion = (TextView) bindings[2];
    this.tvUserAgreement = (TextView) bindings[3];
    this.tvSdkList = (TextView) bindings[4];
    this.tvPrivacy = (TextView) bindings[5];
    this.includeTitle = (TitleBarWhiteBinding) bindings[6];
    this.mboundView0.setTag(null);
    this.tvAppName.setTag(null);
    this.tvVersion.setTag(null);
    this.tvUserAgreement.setTag(null);
    this.tvSdkList.setTag(null);
    this.tvPrivacy.setTag(null);
    setContainedBinding(this.includeTitle);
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
    includeTitle.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (includeTitle.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.vm == variableId) {
      setVm((ToolAboutUsViewModel) variable);
    }
    else if (BR.click == variableId) {
      setClick((ToolAboutUsFragment.ProxyClick) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable ToolAboutUsViewModel vm) {
    this.vm = vm;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Nullable
  public ToolAboutUsViewModel getVm() {
    return vm;
  }

  public void setClick(@Nullable ToolAboutUsFragment.ProxyClick click) {
    // Read at tap time; the pass this requests changes no view.
    this.click = click;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Nullable
  public ToolAboutUsFragment.ProxyClick getClick() {
    return click;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includeTitle.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the include (BR.all), 1 and 2 the LiveData (id 0 as well); the flag is bit
    // localFieldId.
    if (localFieldId >= 0 && localFieldId <= 2 && fieldId == BR.all) {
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
    ToolAboutUsViewModel vm = this.vm;
    String vmAppNameGetValue = null;
    String vmVersionNameGetValue = null;
    // 0x2a: the app name LiveData changed, vm changed, or a full rebind.
    if ((dirtyFlags & 0x2aL) != 0) {
      LiveData<String> vmAppName = vm != null ? vm.getAppName() : null;
      updateLiveDataRegistration(1, vmAppName);
      if (vmAppName != null) {
        vmAppNameGetValue = vmAppName.getValue();
      }
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAppName, vmAppNameGetValue);
    }
    if ((dirtyFlags & 0x2cL) != 0) {
      LiveData<String> vmVersionName = vm != null ? vm.getVersionName() : null;
      updateLiveDataRegistration(2, vmVersionName);
      if (vmVersionName != null) {
        vmVersionNameGetValue = vmVersionName.getValue();
      }
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, vmVersionNameGetValue);
    }
    if ((dirtyFlags & 0x20L) != 0) {
      this.tvUserAgreement.setOnClickListener(mCallback1);
      this.tvSdkList.setOnClickListener(mCallback2);
      this.tvPrivacy.setOnClickListener(mCallback3);
    }
    executeBindingsOn(includeTitle);
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    ToolAboutUsFragment.ProxyClick click = this.click;
    // With no handler a tap does nothing.
    if (click == null) {
      return;
    }
    switch (sourceId) {
      case 1: {
        click.openUserAgreement();
        break;
      }
      case 2: {
        click.openSdkList();
        break;
      }
      case 3: {
        click.toBackUserAgreement();
        break;
      }
    }
  }

    @NonNull
  public static ToolAboutUsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolAboutUsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolAboutUsFragmentBinding>inflateInternal(inflater, R.layout.tool_about_us_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ToolAboutUsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolAboutUsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ToolAboutUsFragmentBinding>inflateInternal(inflater, R.layout.tool_about_us_fragment, null, false, component);
  }

  public static ToolAboutUsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolAboutUsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated tool_about_us_fragment layout.
    return (ToolAboutUsFragmentBinding)bind(component, view, R.layout.tool_about_us_fragment);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): includeTitle
      flag 1 (0x2L): vm.appName
      flag 2 (0x4L): vm.versionName
      flag 3 (0x8L): vm
      flag 4 (0x10L): click
      flag 5 (0x20L): null
  flag mapping end*/
}
