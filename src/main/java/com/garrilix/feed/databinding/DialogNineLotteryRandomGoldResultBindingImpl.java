package com.garrilix.feed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.garrilix.feed.BR;

/**
 * The layout has no expressions: a pass only flushes the included guide finger.
 */
public class DialogNineLotteryRandomGoldResultBindingImpl extends DialogNineLotteryRandomGoldResultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 19 slots: 0 the root frame, 1 the guide finger include (a direct child of the root), 2
        // to 18 the id-only views in constructor order.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0,
            new String[] {"layer_guide_finger"},
            new int[] {1},
            new int[] {com.garrilix.common_ui.R.layout.layer_guide_finger});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garrilix.feed.R.id.firstTextView, 2);
        sViewsWithIds.put(com.garrilix.feed.R.id.firstImageView, 3);
        sViewsWithIds.put(com.garrilix.feed.R.id.rootLayout, 4);
        sViewsWithIds.put(com.garrilix.feed.R.id.secondTextView, 5);
        sViewsWithIds.put(com.garrilix.feed.R.id.linearLayout, 6);
        sViewsWithIds.put(com.garrilix.feed.R.id.firstView, 7);
        sViewsWithIds.put(com.garrilix.feed.R.id.thirdTextView, 8);
        sViewsWithIds.put(com.garrilix.feed.R.id.secondImageView, 9);
        sViewsWithIds.put(com.garrilix.feed.R.id.myAwardVideoIv, 10);
        sViewsWithIds.put(com.garrilix.feed.R.id.progressBar, 11);
        sViewsWithIds.put(com.garrilix.feed.R.id.secondView, 12);
        sViewsWithIds.put(com.garrilix.feed.R.id.firstFrameLayout, 13);
        sViewsWithIds.put(com.garrilix.feed.R.id.fourthTextView, 14);
        sViewsWithIds.put(com.garrilix.feed.R.id.fourthImageView, 15);
        sViewsWithIds.put(com.garrilix.feed.R.id.fifthImageView, 16);
        sViewsWithIds.put(com.garrilix.feed.R.id.secondFrameLayout, 17);
        sViewsWithIds.put(com.garrilix.feed.R.id.fifthTextView, 18);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public DialogNineLotteryRandomGoldResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DialogNineLotteryRandomGoldResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the guide finger include is observed as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.garrilix.common_ui.databinding.LayerGuideFingerBinding) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (com.garrilix.common.widget.bar.StripeProgressBar) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.guideFingerBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        guideFingerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (guideFingerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        guideFingerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(guideFingerBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): guideFingerBinding
        flag 1 (0x2L): null
    flag mapping end*/
}
