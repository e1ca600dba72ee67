/*
 * Implements the money binding with two independent variables, each owning one dirty bit, plus a
 * third bit for invalidateAll. setMoney and setClickListener record their bit and request a
 * rebind. executeBindings then takes the bits and updates only what they cover. The money string
 * is formatted into a resource string, parsed as HTML and shown in tvTopMoney, and the listener is
 * attached to btnMoney.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.BR;
import com.garrilix.feed.R;

public class ChatGroupMoneyBindingImpl extends ChatGroupMoneyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the barrier needs an id entry; the root and both text views are found by their
        // binding tags.
        sViewsWithIds.put(R.id.barrier_one, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ChatGroupMoneyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root in 0, tvTopMoney in 1, btnMoney in 2 and the barrier in 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChatGroupMoneyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[3]
            , (com.hjq.shape.view.ShapeTextView) bindings[1]
            , (com.hjq.shape.view.ShapeTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTopMoney.setTag(null);
        this.btnMoney.setTag(null);
        setRootTag(root);
        // Forces a first pass in which the money text is built from whatever money holds and the
        // listener field is applied to the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit here, since 0x1 and 0x2 belong to money and
                // clickListener.
                mDirtyFlags = 0x4L;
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
        // Any id other than money or clickListener returns false.
        if (BR.money == variableId) {
            setMoney((java.lang.String) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMoney(@Nullable java.lang.String Money) {
        this.money = Money;
        synchronized(this) {
            // Bit 0x1 marks money as changed. The lock keeps this OR from interleaving with the
            // take-and-clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.money);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 marks the listener as changed, and it is kept apart from money so that each
            // can be applied on its own.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed together, so a setter called during the view updates
        // sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String money = this.money;
        android.view.View.OnClickListener clickListener = this.clickListener;
        android.text.Spanned tvTopMoneyAndroidStringChatGroupTopMoneyMoneyJavaLangObjectTvTopMoneyGetResources = null;

        // Mask 0x5 means money changed or invalidateAll ran. Example: after only setClickListener,
        // dirtyFlags is 0x2, and 0x2 & 0x5 is 0, so tvTopMoney is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {
                // money is the format argument to chat_group_top_money, and the formatted string
                // is parsed in HTML compact mode so markup in the resource shows as spans.
                tvTopMoneyAndroidStringChatGroupTopMoneyMoneyJavaLangObjectTvTopMoneyGetResources = android.text.Html.fromHtml(tvTopMoney.getResources().getString(R.string.chat_group_top_money, money), android.text.Html.FROM_HTML_MODE_COMPACT);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTopMoney, tvTopMoneyAndroidStringChatGroupTopMoneyMoneyJavaLangObjectTvTopMoneyGetResources);
        }
        // Mask 0x6 means the listener changed or invalidateAll ran. After only setMoney, 0x1 & 0x6
        // is 0, so the listener is not reattached; a null listener removes the current one.
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnMoney.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): money
        flag 1 (0x2L): clickListener
    flag mapping end*/
}
