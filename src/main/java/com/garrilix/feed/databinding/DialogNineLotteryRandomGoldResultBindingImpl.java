/*
 * Concrete binding for the random-gold result dialog, whose only bound content is an included
 * layer_guide_finger layout. It has no variables and watches no fields. Its own dirty flag plus
 * the included binding decide whether work is pending, and each pass clears the flag and runs the
 * included binding.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.garrilix.common_ui.databinding.LayerGuideFingerBinding;
import com.garrilix.feed.R;

/** The layout holds only the two views the binding keeps; the others it takes are passed as null. */
public class DialogNineLotteryRandomGoldResultBindingImpl extends DialogNineLotteryRandomGoldResultBinding {
  private static final IncludedLayouts INCLUDES = new IncludedLayouts(3);
  private static final SparseIntArray IDS = new SparseIntArray();
  static {
    // The include sits under the root (index 0), takes slot 2 and inflates layer_guide_finger;
    // rootLayout is found by id into slot 1.
    INCLUDES.setIncludes(0, new String[] {"layer_guide_finger"}, new int[] {2}, new int[] {R.layout.layer_guide_finger});
    IDS.put(R.id.rootLayout, 1);
  }
  /**
   * Starts at 1 so a binding is pending until the first executeBindings clears it.
   */
  private long dirty = 1;

  public DialogNineLotteryRandomGoldResultBindingImpl(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 3, INCLUDES, IDS));
  }

  private DialogNineLotteryRandomGoldResultBindingImpl(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 1, null, null, (ConstraintLayout) views[1], null, null, null, null, (LayerGuideFingerBinding) views[2],
        null, null, null, null, null, null, null, null, null, null);
    // Clearing the root's tag and then calling setRootTag ties this binding to its root view, so
    // it can be found from that view.
    root.setTag(null);
    // setContainedBinding links the include to this binding so it follows this binding's
    // lifecycle.
    setContainedBinding(guideFingerBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = 1;
    }
    guideFingerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirty != 0) {
        return true;
      }
    }
    // The include is asked only when this binding's own flag is already clear.
    return guideFingerBinding.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist, so every id is reported as not handled.
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    guideFingerBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirty = 0;
    }
    executeBindingsOn(guideFingerBinding);
  }
}
