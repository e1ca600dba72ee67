/*
 * Binds a layout whose only bound view is the root. With no variables it keeps no fields and only
 * lets the base class tag the root and set its dirty state.
 */
package com.garrilix.common_ui.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.garrilix.feed.databinding.BaseLayoutBinding;

/** Binding of layer_guide_finger (its root only). */
public class LayerGuideFingerBinding extends BaseLayoutBinding {

  public LayerGuideFingerBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 1, null, null));
  }

  private LayerGuideFingerBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
  }
}
