package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

/**
 * Base of the hand-written bindings: dirty flags (FULL rebinds everything) and included bindings,
 * which take the local fields 0..n-1 in the order given; observed LiveData use the next ones.
 */
public abstract class BaseLayoutBinding extends ViewDataBinding {
  /**
   * Bit 40 sits above the low bits used by subclass flags and local fields.
   */
  protected static final long FULL = 1L << 40;
  private final ViewDataBinding[] includes;
  private long dirty = FULL;

  protected BaseLayoutBinding(DataBindingComponent component, View root, int localFieldCount, ViewDataBinding... includes) {
    super(component, root, localFieldCount);
    this.includes = includes;
    for (ViewDataBinding include : includes) {
      setContainedBinding(include);
    }
    // The layout tag is cleared before setRootTag stores this binding on the root.
    root.setTag(null);
    setRootTag(root);
    // This also marks each include dirty and schedules the first bind.
    invalidateAll();
  }

  /** Maps the views with these ids to the slots 1, 2, ... (slot 0 is the root). */
  protected static SparseIntArray ids(int... ids) {
    SparseIntArray slots = new SparseIntArray();
    for (int i = 0; i < ids.length; i++) {
      // Slots start at i + 1 because mapBindings keeps slot 0 for the root.
      slots.put(ids[i], i + 1);
    }
    return slots;
  }

  protected final void mark(long flags) {
    synchronized (this) {
      dirty |= flags;
    }
    requestRebind();
  }

  /** Follows live as local field localFieldId and returns its current value. */
  protected final <T> T observe(int localFieldId, LiveData<T> live) {
    updateLiveDataRegistration(localFieldId, live);
    return live == null ? null : live.getValue();
  }

  /** Updates the views for the dirty flags. */
  protected void bind(long dirtyFlags) {
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = FULL;
    }
    for (ViewDataBinding include : includes) {
      include.invalidateAll();
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirty != 0) {
        return true;
      }
    }
    for (ViewDataBinding include : includes) {
      if (include.hasPendingBindings()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    for (ViewDataBinding include : includes) {
      include.setLifecycleOwner(lifecycleOwner);
    }
  }

  /** An include or LiveData in local field localFieldId reported a change (id 0): its flag is bit localFieldId. */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only whole-object changes (id 0) mark the field; property-specific ids are ignored.
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      // The shift is only meaningful below bit 64, and field ids must stay below FULL's bit 40.
      dirty |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = dirty;
      // Flags are taken and cleared under the lock, so a change made during bind is kept for the
      // next pass.
      dirty = 0;
    }
    bind(dirtyFlags);
    for (ViewDataBinding include : includes) {
      // Includes rebind after this binding's own views.
      executeBindingsOn(include);
    }
  }
}
