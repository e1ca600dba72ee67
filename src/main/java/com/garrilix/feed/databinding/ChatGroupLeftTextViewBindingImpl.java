/*
 * Implements the left text message binding. The constructor finds the root and three bound views
 * by their layout tags. After that, setMessage or invalidateAll sets a dirty bit and requests a
 * rebind. executeBindings takes and clears the bits, reads touxiang, msg and name from the bean,
 * and parses msg as HTML. It then writes the parsed text, the name and the circular head image.
 * Changes inside the same bean are not observed, since onFieldChange always returns false.
 */
package com.garrilix.feed.databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.BR;
import com.garrilix.feed.R;

import unnamed.ImageBindingAdapters;

public class ChatGroupLeftTextViewBindingImpl extends ChatGroupLeftTextViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is needed, because every view the constructor takes, root included, is found
        // through its binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ChatGroupLeftTextViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the head image, 2 the name and 3 the message.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChatGroupLeftTextViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags are cleared here once mapBindings has used them.
        this.mboundView0.setTag(null);
        this.tvMsg.setTag(null);
        this.tvName.setTag(null);
        this.ivHead.setTag(null);
        setRootTag(root);
        // Forces one bind before any message is set, so with no bean the views receive null text
        // and a null touxiang.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 stands for invalidate-all, and executeBindings tests it together with 0x1
                // through the mask 0x3.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so this binding accepts only the message variable.
        if (BR.message == variableId) {
            setMessage((com.garrilix.feed.chat_group.bean.MessageLeftTextBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.garrilix.feed.chat_group.bean.MessageLeftTextBean Message) {
        this.message = Message;
        synchronized(this) {
            // The lock pairs with the take-and-clear in executeBindings, so this bit cannot be
            // cleared before a pass has seen it.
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
        // The flags are copied and zeroed together, so a setMessage made during the view updates
        // sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garrilix.feed.chat_group.bean.MessageLeftTextBean message = this.message;
        java.lang.String touxiang = null;
        java.lang.String msg = null;
        java.lang.String name = null;
        java.lang.CharSequence htmlMsg = null;

        // Either a new message or invalidateAll rereads all three fields, and nothing is kept from
        // one pass to the next.
        if ((dirtyFlags & 0x3L) != 0) {



                if (message != null) {
                    // read message.touxiang
                    touxiang = message.getTouxiang();
                    // read message.msg
                    msg = message.getMsg();
                    // read message.name
                    name = message.getName();
                }
                // A null msg stays null as well, since the HTML parser takes no null.
                if (msg != null) {
                    // read Html.fromHtml(message.msg)
                    htmlMsg = Html.fromHtml(msg);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // htmlMsg is the Spanned result of Html.fromHtml, so markup in msg appears as styling
            // and not as literal tags.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsg, htmlMsg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, name);
            // Resolves the default head drawable on every pass and passes it with touxiang, which
            // is null when there is no message.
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
