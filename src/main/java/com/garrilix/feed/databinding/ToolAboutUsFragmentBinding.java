/*
 * Binds the about-us page. setVm marks one bit, and bind observes the view model's app-name and
 * version LiveData as local fields 1 and 2, writing them into two private texts. Tagged views 3 to
 * 5 get click listeners whose source id equals their slot, and the callback maps those ids to
 * ProxyClick methods. The title bar is an include in slot 6, passed to super as local field 0.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.example.library_mvvm.databinding.TitleBarWhiteBinding;
import com.garrilix.feed.R;
import com.garrilix.feed.ui.fragment.ToolAboutUsFragment;
import com.garrilix.feed.viewmodel.ToolAboutUsViewModel;
import unnamed.ClickActionListener;

/** tool_about_us_fragment: vm's app name and version, and three rows that call the click handler. */
public class ToolAboutUsFragmentBinding extends BaseLayoutBinding implements ClickActionListener.ClickActionCallback {
  // local field 0 is the title bar, 1 and 2 the LiveData
  private static final long VM = 1 << 3;
  /**
   * Seven slots: the root, five tagged views and the title bar include.
   */
  private static final IncludedLayouts INCLUDES = new IncludedLayouts(7);
  static {
    // slots 1 to 5 are the tagged texts
    INCLUDES.setIncludes(0, new String[] {"title_bar_white"}, new int[] {6}, new int[] {R.layout.title_bar_white});
  }
  public final TitleBarWhiteBinding includeTitle;
  private final TextView appName;
  private final TextView versionName;
  private ToolAboutUsViewModel vm;
  private ToolAboutUsFragment.ProxyClick click;

  public ToolAboutUsFragmentBinding(DataBindingComponent component, View root) {
    // No views are looked up by id, so null is passed for the id map.
    this(component, root, mapBindings(component, root, 7, INCLUDES, null));
  }

  private ToolAboutUsFragmentBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 3, (TitleBarWhiteBinding) views[6]);
    includeTitle = (TitleBarWhiteBinding) views[6];
    appName = (TextView) views[1];
    versionName = (TextView) views[2];
    // Source id equals slot index, so 3, 4 and 5 reach the matching cases in
    // _internalCallbackOnClick.
    for (int i = 3; i <= 5; i++) {
      ((View) views[i]).setOnClickListener(new ClickActionListener(this, i));
    }
  }

  /**
   * Inflates tool_about_us_fragment through DataBindingUtil and returns its binding.
   */
  public static ToolAboutUsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.tool_about_us_fragment, root, attachToRoot);
  }

  public ToolAboutUsViewModel getVm() {
    return vm;
  }

  public void setVm(ToolAboutUsViewModel vm) {
    this.vm = vm;
    mark(VM);
  }

  public ToolAboutUsFragment.ProxyClick getClick() {
    return click;
  }

  public void setClick(ToolAboutUsFragment.ProxyClick click) {
    this.click = click;
  }

  @Override
  protected void bind(long dirty) {
    ToolAboutUsViewModel m = vm;
    // Bit 2 belongs to local field 1 (app name) and bit 4 below to field 2 (version); bit 1, the
    // title bar, is not tested here.
    if ((dirty & (2 | VM | FULL)) != 0) {
      appName.setText(observe(1, m == null ? null : m.getAppName()));
    }
    if ((dirty & (4 | VM | FULL)) != 0) {
      versionName.setText(observe(2, m == null ? null : m.getVersionName()));
    }
  }

  @Override
  public void _internalCallbackOnClick(int sourceId, View view) {
    ToolAboutUsFragment.ProxyClick c = click;
    if (c == null) {
      return;
    }
    // Source 5, and any id other than 3 and 4, falls to toBackUserAgreement.
    if (sourceId == 3) {
      c.openUserAgreement();
    } else if (sourceId == 4) {
      c.openSdkList();
    } else {
      c.toBackUserAgreement();
    }
  }
}
