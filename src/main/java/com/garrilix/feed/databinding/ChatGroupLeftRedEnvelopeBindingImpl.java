/*
 * Implements the red envelope binding. The constructor locates the layout's views once. After
 * that, each setMessage call or invalidateAll sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits, reads touxiang, name and hb_status from the
 * bean, and pushes them into the name text, the circular head image and the visibility of the two
 * Lottie views and the status view. The bean is read only during a bind, so a change inside the
 * same bean object shows only after setMessage or invalidateAll runs again; onFieldChange watches
 * nothing.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.BR;
import com.garrilix.feed.R;

import unnamed.ImageBindingAdapters;
import unnamed.ViewBindingAdapters;

public class ChatGroupLeftRedEnvelopeBindingImpl extends ChatGroupLeftRedEnvelopeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids to slots for views that no expression writes to, filling slots 6 to 11. The
        // root and the views that executeBindings updates sit in slots 0 to 5 and are found by
        // their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg_red_envelope, 6);
        sViewsWithIds.put(R.id.fl_red_status, 7);
        sViewsWithIds.put(R.id.tv_red_envelope_tip, 8);
        sViewsWithIds.put(R.id.tv_red_envelope_ad_tip, 9);
        sViewsWithIds.put(R.id.barrier_bg_red_envelope_end, 10);
        sViewsWithIds.put(R.id.barrier_bg_red_envelope_bottom, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ChatGroupLeftRedEnvelopeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 12 slots, one for each index used below, 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ChatGroupLeftRedEnvelopeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow the parameter order. For example, lottieOpenLeft comes from slot 5
        // and lottieOpenRight from slot 3, and tvTip takes slot 8 while tvAdTip takes slot 9, as
        // the id table assigns.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (com.hjq.shape.view.ShapeTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            );
        // Clears the layout tags on the bound views once mapBindings has used them to fill the
        // array.
        this.lottieOpenLeft.setTag(null);
        this.lottieOpenRight.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusView.setTag(null);
        this.tvName.setTag(null);
        this.ivHead.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it again from that view.
        setRootTag(root);
        // Forces a first bind even if setMessage is never called. With no bean, safeUnbox yields
        // 0, so the status-view branch is taken.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x2 alone is enough because executeBindings tests the
                // combined mask 0x3.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it immediately.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id, so a caller that sets variables generically can tell
        // this layout has no such variable.
        if (BR.message == variableId) {
            setMessage((com.garrilix.feed.chat_group.bean.MessageLeftRedEnvelopeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.garrilix.feed.chat_group.bean.MessageLeftRedEnvelopeBean Message) {
        this.message = Message;
        synchronized(this) {
            // Bit 0x1 marks the message as changed. The lock keeps this OR from interleaving with
            // the take-and-clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock. A setMessage that arrives while the views
        // are being updated then sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garrilix.feed.chat_group.bean.MessageLeftRedEnvelopeBean message = this.message;
        java.lang.String touxiang = null;
        java.lang.Integer hbStatus = null;
        boolean hbStatusNot1 = false;
        java.lang.String name = null;
        boolean hbStatus1 = false;

        // 0x3 covers both a new message (0x1) and invalidateAll (0x2), and either one rereads
        // every field of the bean.
        if ((dirtyFlags & 0x3L) != 0) {



                if (message != null) {
                    // read message.touxiang
                    touxiang = message.getTouxiang();
                    // read message.name
                    name = message.getName();
                    // read message.hb_status
                    hbStatus = message.getHb_status();
                }


                // read safeUnbox(message.hb_status)
                int hbStatusValue = androidx.databinding.ViewDataBinding.safeUnbox(hbStatus);


                // read safeUnbox(message.hb_status) == 1
                hbStatus1 = (hbStatusValue) == (1);


                // read safeUnbox(message.hb_status) != 1
                hbStatusNot1 = !hbStatus1;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The two Lottie views receive hbStatus1 and the status view receives its negation, so
            // for any hb_status exactly one of the two groups gets true.
            ViewBindingAdapters.setVisibleInvisible(this.lottieOpenLeft, hbStatus1);
            ViewBindingAdapters.setVisibleInvisible(this.lottieOpenRight, hbStatus1);
            ViewBindingAdapters.setVisibleGone(this.statusView, hbStatusNot1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, name);
            // The default head drawable is resolved on every pass and handed to setCircleImage
            // together with touxiang, which is null when the message is null.
            ImageBindingAdapters.setCircleImage(this.ivHead, touxiang, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivHead.getContext(), R.drawable.chat_group_default_head_img));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
