/*
 * Declares the typed handle for the fragment_user_setting layout. Public final fields expose the
 * included title bar binding, the settings list, a clickable text and the filing-number text, and
 * the bindable proxyClick holds the click target. Two inflate overloads call
 * ViewDataBinding.inflateInternal and the other two delegate to them; the bind overloads end in
 * the base bind. Each passes R.layout.fragment_user_setting, so the returned instance is the
 * concrete subclass that implements the abstract setters.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.library_mvvm.databinding.TitleBarWhiteBinding;
import com.garrilix.feed.R;
import com.garrilix.feed.ui.fragment.UserSettingFragment;
import com.garrilix.feed.viewmodel.UserSettingViewModel;

/**
 * Callers reach views through these fields; the setters below are implemented by the concrete
 * subclass.
 */
public abstract class FragmentUserSettingBinding extends ViewDataBinding {
  @NonNull
  public final TitleBarWhiteBinding titleBar;

  @NonNull
  public final RecyclerView settingRecycler;

  @NonNull
  public final TextView clickableText;

  @NonNull
  public final AppCompatTextView icpText;

  /**
   * Written by setProxyClick; the subclass reads it again each time a click fires instead of
   * caching it.
   */
  @Bindable
  protected UserSettingFragment.ProxyClick proxyClick;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the subclass passes 1 for
   * the title bar.
   */
  protected FragmentUserSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBarWhiteBinding titleBar, RecyclerView settingRecycler, TextView clickableText,
      AppCompatTextView icpText, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.settingRecycler = settingRecycler;
    this.clickableText = clickableText;
    this.icpText = icpText;
  }

  public abstract void setViewModel(@Nullable UserSettingViewModel viewModel);

  /**
   * Stores the click target; the subclass also raises a dirty bit and notifies observers.
   */
  public abstract void setProxyClick(@Nullable UserSettingFragment.ProxyClick proxyClick);

  /**
   * Uses the default DataBindingComponent; with attachToRoot true the inflated layout is added to
   * root as in LayoutInflater.
   */
  @NonNull
  public static FragmentUserSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserSettingBinding>inflateInternal(inflater, R.layout.fragment_user_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @NonNull
  public static FragmentUserSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserSettingBinding>inflateInternal(inflater, R.layout.fragment_user_setting, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_user_setting; the result is cast to this type.
   */
  public static FragmentUserSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUserSettingBinding)bind(component, view, R.layout.fragment_user_setting);
  }
}
