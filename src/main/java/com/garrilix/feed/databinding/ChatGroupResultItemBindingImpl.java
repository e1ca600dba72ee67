/*
 * Concrete binding for the result row. It finds its views through the binding tags the layout
 * gives them. On each binding pass it reads money, name, picture and creation time from the bean,
 * formats the money through a string resource parsed as HTML, and writes all four values to the
 * views. The dirty bit mask is the state shared between setters and the pass, and it is guarded by
 * the object lock.
 */
package com.garrilix.feed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.BR;
import com.garrilix.feed.R;

public class ChatGroupResultItemBindingImpl extends ChatGroupResultItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id map, so all five views are found by their binding tags, which the
        // constructor then clears.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ChatGroupResultItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root at 0, avatar at 1, name at 2, time at 3 and money at 4, as the casts
        // below read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChatGroupResultItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing each tag after the scan lets the views be used without the binding markers left
        // in place.
        this.rootLayout.setTag(null);
        this.timeText.setTag(null);
        this.moneyText.setTag(null);
        this.nameText.setTag(null);
        this.avatarImage.setTag(null);
        // Records this binding on the root view, so the binding can be found again from that view.
        setRootTag(root);
        // Schedules a first full pass. A bean set before that pass runs is picked up by the same
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask, because 0x2 alone already forces every view to be
                // rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings clears the mask. Any setter call, even with an unchanged
            // bean, makes this true again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The variable id is BR.bean, not a userRedBean id, so setVariable callers must
        // use bean. A value of another type makes the cast throw ClassCastException.
        if (BR.bean == variableId) {
            setUserRedBean((com.garrilix.common.bean.chat_group.ChatGroupResultBean.UserRedBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserRedBean(@Nullable com.garrilix.common.bean.chat_group.ChatGroupResultBean.UserRedBean UserRedBean) {
        this.userRedBean = UserRedBean;
        synchronized(this) {
            // Bit 0x1 marks the bean as changed. For example, flags 0 become 0x1, and 0x1 & 0x3 is
            // nonzero, so the next pass rebinds.
            mDirtyFlags |= 0x1L;
        }
        // Observers must listen on BR.bean, the same id used by setVariable.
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
            // Taking and clearing the mask under the lock keeps a concurrent setter's bit from
            // being lost between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garrilix.common.bean.chat_group.ChatGroupResultBean.UserRedBean userRedBean = this.userRedBean;
        // Every local starts as null, so a null bean leaves the views with null values rather than
        // values from the previous bean.
        java.lang.String userRedBeanMoney = null;
        android.text.Spanned androidTextStringMoneyText = null;
        java.lang.String userRedBeanUname = null;
        java.lang.String userRedBeanPic = null;
        java.lang.String userRedBeanCreateTime = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // All four getters are read only for a non-null bean. Otherwise the nulls above
                // stand.
                if (userRedBean != null) {
                    // read userRedBean.money
                    userRedBeanMoney = userRedBean.getMoney();
                    // read userRedBean.uname
                    userRedBeanUname = userRedBean.getUname();
                    // read userRedBean.pic
                    userRedBeanPic = userRedBean.getPic();
                    // read userRedBean.createTime
                    userRedBeanCreateTime = userRedBean.getCreate_time();
                }


                // read android.text.Html.fromHtml(moneyText.getResources().getString(R.string.chat_group_result_list_money, userRedBeanMoney))
                androidTextStringMoneyText = android.text.Html.fromHtml(moneyText.getResources().getString(R.string.chat_group_result_list_money, userRedBeanMoney));
        }
        // This block tests the same 0x3 mask as the one above, so any change to the bean rewrites
        // all four views together.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, userRedBeanCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.moneyText, androidTextStringMoneyText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, userRedBeanUname);
            // Passes the picture string to the rounded-image adapter with null and 8 as its
            // remaining arguments. The picture is null when the bean is null.
            unnamed.ImageBindingAdapters.setRoundedImage(this.avatarImage, userRedBeanPic, null, 8);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userRedBean
        flag 1 (0x2L): null
    flag mapping end*/
}
