/*
 * Concrete binding for the withdraw feed screen. It maps nineteen view slots, attaches four click
 * listeners on the first pass, and keeps the pay type and red animation child bindings in step
 * with itself. State is a dirty bit mask under synchronized(this): invalidateAll sets 0x8,
 * setClickHandler raises 0x4, and whole-object changes of the children raise 0x1 and 0x2.
 * executeBindings swaps the mask to zero and applies only what the bits call for. Each click
 * reaches _internalCallbackOnClick, which picks one handler method by source id and uses whatever
 * handler is stored at that moment.
 */
package com.garrilix.feed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.garrilix.feed.BR;

import unnamed.ClickActionListener;

public class FragmentWithdrawFeedBindingImpl extends FragmentWithdrawFeedBinding implements ClickActionListener.ClickActionCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nineteen slots: the red animation include takes slot 7 under the root (slot 0), and the
        // pay type include takes slot 6 under slot 1, the content layout. Slots 8 to 18 are found
        // by id, and slots 1 to 5 come from tags in the layout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"red_anim_layout"},
            new int[] {7},
            new int[] {com.garrilix.feed.R.layout.red_anim_layout});
        sIncludes.setIncludes(1, 
            new String[] {"withdraw_pay_type"},
            new int[] {6},
            new int[] {com.garrilix.feed.R.layout.withdraw_pay_type});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garrilix.feed.R.id.top_iv, 8);
        sViewsWithIds.put(com.garrilix.feed.R.id.red_iv, 9);
        sViewsWithIds.put(com.garrilix.feed.R.id.money_text_tv, 10);
        sViewsWithIds.put(com.garrilix.feed.R.id.money_tv, 11);
        sViewsWithIds.put(com.garrilix.feed.R.id.unit_tv, 12);
        sViewsWithIds.put(com.garrilix.feed.R.id.withdraw_title, 13);
        sViewsWithIds.put(com.garrilix.feed.R.id.recycler, 14);
        sViewsWithIds.put(com.garrilix.feed.R.id.pay_type_title, 15);
        sViewsWithIds.put(com.garrilix.feed.R.id.withdraw_tv, 16);
        sViewsWithIds.put(com.garrilix.feed.R.id.guide_anim, 17);
        sViewsWithIds.put(com.garrilix.feed.R.id.center, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentWithdrawFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the nineteen-slot array in one walk of root; the private constructor
        // then unpacks it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentWithdrawFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: payTypeBinding is id 0 and redAnimBinding is id 1, matching the cases
        // in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Space) bindings[18]
            , (android.widget.ImageView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.garrilix.feed.databinding.WithdrawPayTypeBinding) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.garrilix.feed.databinding.RedAnimLayoutBinding) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (com.hjq.shape.view.ShapeView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (com.hjq.shape.view.ShapeTextView) bindings[16]
            );
        // Clears the tags the layout used to find these views.
        this.backImage.setTag(null);
        this.contentLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links both included bindings to this one as their container.
        setContainedBinding(this.payTypeBinding);
        setContainedBinding(this.redAnimBinding);
        this.payBackground.setTag(null);
        this.titleText.setTag(null);
        this.withdrawText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickActionListener(this, 4);
        mCallback2 = new ClickActionListener(this, 2);
        mCallback3 = new ClickActionListener(this, 3);
        mCallback1 = new ClickActionListener(this, 1);
        // Replaces the all-ones initial mask with 0x8 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x8 alone reattaches the listeners and, through the
                // 0xc test, also resends the handler.
                mDirtyFlags = 0x8L;
        }
        // Both children are invalidated as well, so the next pass rebinds them in full.
        payTypeBinding.invalidateAll();
        redAnimBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock; either child having work counts as pending for the whole
        // screen.
        if (payTypeBinding.hasPendingBindings()) {
            return true;
        }
        if (redAnimBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This handler is supplied under variable id BR.proxyClick; any other id returns false and
        // changes nothing.
        if (BR.proxyClick == variableId) {
            setClickHandler((com.garrilix.feed.ui.fragment.FeedWithdrawFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.garrilix.feed.ui.fragment.FeedWithdrawFragment.ClickHandler ClickHandler) {
        // Raises 0x4 and notifies observers under BR.proxyClick, the same id setVariable uses. For
        // example, changing only the handler leaves the mask at 0x4, so the next pass skips the
        // listener block (0x4 & 0x8 is 0) but resends the handler (0x4 & 0xc is 4).
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.proxyClick);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Children get the same lifecycle owner so that any LiveData they observe follows this
        // screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        payTypeBinding.setLifecycleOwner(lifecycleOwner);
        redAnimBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the pay type child and 1 the red animation child; an unknown id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangePayType((com.garrilix.feed.databinding.WithdrawPayTypeBinding) object, fieldId);
            case 1 :
                return onChangeRedAnim((com.garrilix.feed.databinding.RedAnimLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePayType(com.garrilix.feed.databinding.WithdrawPayTypeBinding PayType, int fieldId) {
        // Only a whole-object change raises 0x1; other field ids are ignored with false.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRedAnim(com.garrilix.feed.databinding.RedAnimLayoutBinding RedAnim, int fieldId) {
        // Same rule for the red animation child, using bit 0x2.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask in one locked step keeps bits raised during the pass for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so both uses in this pass see the same handler.
        com.garrilix.feed.ui.fragment.FeedWithdrawFragment.ClickHandler clickHandler = this.clickHandler;
        // Listeners are set only on the first pass or after invalidateAll. They need no rebinding
        // when the handler changes, because each one reads clickHandler when it fires.
        if ((dirtyFlags & 0x8L) != 0) {

            this.backImage.setOnClickListener(mCallback4);
            this.payBackground.setOnClickListener(mCallback1);
            this.titleText.setOnClickListener(mCallback2);
            this.withdrawText.setOnClickListener(mCallback3);
        }
        // 0xc is 0x4 | 0x8, so the handler reaches payTypeBinding after setClickHandler or a full
        // invalidation; a null handler is forwarded as null.
        if ((dirtyFlags & 0xcL) != 0) {

            this.payTypeBinding.setClickHandler(clickHandler);
        }
        // Children run their pending bindings on every pass, after the handler has been passed
        // down.
        executeBindingsOn(payTypeBinding);
        executeBindingsOn(redAnimBinding);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // clickHandler
        com.garrilix.feed.ui.fragment.FeedWithdrawFragment.ClickHandler clickHandler = this.clickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // sourceId is the id given to ClickActionListener: 1 (payBackground) calls
        // onWithdrawClick, 2 (titleText) openRules, 3 (withdrawText) openDetail and 4 (backImage)
        // onClose. Any other id, or a null handler, drops the click.
        switch(sourceId) {
            case 1: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onWithdrawClick();
                }
                break;
            }
            case 2: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.openRules();
                }
                break;
            }
            case 3: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.openDetail();
                }
                break;
            }
            case 4: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClose();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): payType
        flag 1 (0x2L): redAnim
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): all
    flag mapping end*/
}
