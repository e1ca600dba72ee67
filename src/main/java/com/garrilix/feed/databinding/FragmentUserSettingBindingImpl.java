/*
 * Concrete binding for the user settings layout. The constructor maps the inflated view tree into
 * a slot array, wires one click listener and marks the binding dirty, and executeBindings later
 * applies that pending work. A long bit mask, mDirtyFlags, is guarded by synchronized(this) and
 * shared between the setters, which raise bits, and executeBindings, which takes and clears them
 * in one step. The included title bar is handled as a child: invalidation, pending checks, the
 * lifecycle owner and execution are all passed down to it.
 */
package com.garrilix.feed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.garrilix.feed.BR;

import unnamed.ClickActionListener;
import unnamed.ViewBindingAdapters;

public class FragmentUserSettingBindingImpl extends FragmentUserSettingBinding implements ClickActionListener.ClickActionCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 to 2 are views marked in the layout itself, 3 is the included title bar
        // placed under slot 0 (the root), and 4 and 5 are the views looked up by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"title_bar_white"},
            new int[] {3},
            new int[] {com.example.library_mvvm.R.layout.title_bar_white});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garrilix.feed.R.id.rvSetting, 4);
        sViewsWithIds.put(com.garrilix.feed.R.id.tvTitle, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentUserSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the slot array that the private constructor
        // unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentUserSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, which onFieldChange handles as id 0 for the
        // title bar.
        super(bindingComponent, root, 1
            , (com.example.library_mvvm.databinding.TitleBarWhiteBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags the layout used to find these views, freeing the tag slot for other use.
        this.clickableText.setTag(null);
        this.icpText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the title bar to this binding as its container.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickActionListener(this, 1);
        // Field initialisers run after super returns, so this call replaces the all-ones start
        // value of mDirtyFlags with bit 0x8 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, because 0x8 is the only bit executeBindings tests here.
                mDirtyFlags = 0x8L;
        }
        // The child is invalidated too, so the next pass also rebinds the title bar.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending when this mask has any bit set or the title bar still has work; the child
            // check runs outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes variable ids to setters; an id this layout does not declare returns false so the
        // caller can tell the value was not taken, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.garrilix.feed.viewmodel.UserSettingViewModel) variable);
        }
        else if (BR.proxyClick == variableId) {
            setProxyClick((com.garrilix.feed.ui.fragment.UserSettingFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garrilix.feed.viewmodel.UserSettingViewModel ViewModel) {
    }

    @Override
    public void setProxyClick(@Nullable com.garrilix.feed.ui.fragment.UserSettingFragment.ProxyClick ProxyClick) {
        // Stores the target and raises bit 0x4. executeBindings never tests that bit, yet the new
        // value still works because the click callback reads this.proxyClick each time it fires.
        this.proxyClick = ProxyClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.proxyClick);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.example.library_mvvm.databinding.TitleBarWhiteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.example.library_mvvm.databinding.TitleBarWhiteBinding TitleBar, int fieldId) {
        // Only a whole-object change (BR.all) of the title bar counts: it raises 0x1 and returns
        // true, and any other field id returns false.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask under the lock means a setter running during this pass
        // raises fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x8 is set only by invalidateAll, so the listener and filing text are applied on the
        // first pass and after each full invalidation, not on every rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.clickableText.setOnClickListener(mCallback1);
            // The text is a fixed label followed by AppInfoHelper.getIcpNumber(); a number N
            // yields the label with N appended.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.icpText, ("APP备案号：" + com.garrilix.common.helper.AppInfoHelper.getIcpNumber()));
            // The flag given to setVisibleGone is true only when getIcpNumber returns a non-empty
            // string; TextUtils.isEmpty counts null as empty.
            ViewBindingAdapters.setVisibleGone(this.icpText, !android.text.TextUtils.isEmpty(com.garrilix.common.helper.AppInfoHelper.getIcpNumber()));
        }
        // The title bar's own pending bindings run on every pass, whatever bits were set here.
        executeBindingsOn(titleBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // proxyClick != null
        boolean proxyClickJavaLangObjectNull = false;
        // proxyClick
        com.garrilix.feed.ui.fragment.UserSettingFragment.ProxyClick proxyClick = this.proxyClick;



        // sourceId is not checked because 1 is the only source. With proxyClick still null the
        // click does nothing, and a later setProxyClick takes effect without a rebind.
        proxyClickJavaLangObjectNull = (proxyClick) != (null);
        if (proxyClickJavaLangObjectNull) {




            proxyClick.toggleBackgroundVoice();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 2 (0x4L): proxyClick
        flag 3 (0x8L): null
    flag mapping end*/
}
