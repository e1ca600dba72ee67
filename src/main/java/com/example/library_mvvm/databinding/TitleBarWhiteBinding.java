/*
 * Exposes the white title bar layout's root as a typed TitleBar field.
 */
package com.example.library_mvvm.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.garrilix.feed.databinding.BaseLayoutBinding;
import com.hjq.bar.TitleBar;

/** Binding of title_bar_white, whose root is the title bar. */
public class TitleBarWhiteBinding extends BaseLayoutBinding {
  public final TitleBar titleBar;

  public TitleBarWhiteBinding(DataBindingComponent component, View root) {
    // One slot and no id table: the only view mapped is the root itself.
    this(component, root, mapBindings(component, root, 1, null, null));
  }

  private TitleBarWhiteBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    // The root sits in slot 0, which the other bindings skip; the layout's root must be a TitleBar
    // or the cast throws.
    titleBar = (TitleBar) views[0];
  }
}
