/*
 * Concrete binding for the right-side text message. Setting the bean sets a dirty bit and requests
 * a rebind. The pass then reads the message and the avatar string, parses the message as HTML, and
 * hands the avatar to a circle-image adapter together with a default head drawable. Views are
 * found by their layout tags, and the dirty mask, guarded by the object lock, is the only state
 * shared between setters and the pass.
 */
package com.garrilix.feed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.BR;
import com.garrilix.feed.R;

public class ChatGroupRightTextViewBindingImpl extends ChatGroupRightTextViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ChatGroupRightTextViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root at 0, avatar at 1 and message text at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChatGroupRightTextViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeTextView) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the binding tags on both views once they are captured.
        this.msgText.setTag(null);
        this.avatarImage.setTag(null);
        setRootTag(root);
        // Schedules a first full pass. A bean set before that pass runs is used by it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask, because 0x2 alone already forces both views to be rebound.
                mDirtyFlags = 0x2L;
        }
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.bean is shared with ChatGroupResultItemBindingImpl, and each binding casts to
        // its own bean type. Passing the wrong bean under this id throws ClassCastException.
        if (BR.bean == variableId) {
            setMessageRight((com.garrilix.feed.chat_group.bean.MessageRightTextBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageRight(@Nullable com.garrilix.feed.chat_group.bean.MessageRightTextBean MessageRight) {
        this.messageRight = MessageRight;
        synchronized(this) {
            // Bit 0x1 marks the bean as changed. For example, flags 0 become 0x1, and 0x1 & 0x3 is
            // nonzero, so the next pass rebinds.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so a concurrent setter's bit lands either
            // here or in a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garrilix.feed.chat_group.bean.MessageRightTextBean messageRight = this.messageRight;
        // Null defaults mean a null bean clears the message text and passes a null picture string.
        java.lang.String messageRightTouxiang = null;
        java.lang.CharSequence androidTextStringMsgText = null;
        java.lang.String messageRightMsg = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (messageRight != null) {
                    // read messageRight.msg
                    messageRightMsg = messageRight.getMsg();
                    // read messageRight.touxiang
                    messageRightTouxiang = messageRight.getTouxiang();
                }


                // A null msg leaves the text null, since the HTML parser takes no null.
                if (messageRightMsg != null) {
                    // read android.text.Html.fromHtml(messageRightMsg)
                    androidTextStringMsgText = android.text.Html.fromHtml(messageRightMsg);
                }
        }
        // This block tests the same mask as the one above, so a bean change always updates both
        // views together.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.msgText, androidTextStringMsgText);
            // Resolves the default head drawable through AppCompatResources from the avatar's own
            // context on every pass. It is passed alongside the picture string, which is null when
            // the bean is null.
            unnamed.ImageBindingAdapters.setCircleImage(this.avatarImage, messageRightTouxiang, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.avatarImage.getContext(), R.drawable.chat_group_default_head_img));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageRight
        flag 1 (0x2L): null
    flag mapping end*/
}
