package com.garrilix.feed.helper

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garrilix.feed.ui.dialog.ADPlanRedPaperDialog
import com.garrilix.feed.ui.dialog.ZeroRedPaperDialog
import com.garrilix.feed.ui.fragment.FeedWithdrawFragment
import com.lxj.xpopup.XPopup
import unnamed.ConfigStore
import com.common.withdraw.tixian.WithdrawTwoBaseViewModel.DismissListener
import unnamed.GsonUtils
import unnamed.RedPaperRouter

/**
 * The way into withdrawing from the home page and a chat group: a zero balance shows the
 * zero-balance dialog, an open group red-packet task (lqNum of totalNum) the ad-plan dialog,
 * otherwise the withdraw page opens. firstItemType/Name name the group to earn in (empty inside a
 * group); onRefresh runs when the withdraw page closes.
 */
class WithdrawEntryHelper private constructor() {

    /**
     * Checks run in order: a zero or negative balance wins over an open task, so a zero balance
     * never reaches the withdraw page.
     */
    fun show(
        activity: Activity,
        fragment: Fragment,
        money: Double,
        totalNum: Int,
        lqNum: Int,
        firstItemType: Int = 0,
        firstItemName: String = "",
        onRefresh: (() -> Unit)? = null
    ) {
        // Nothing is shown on an activity that is going away.
        if (activity.isFinishing || activity.isDestroyed) return
        // The withdraw page's "continue" after a red packet joins this group.
        if (firstItemName.isNotEmpty()) {
            // Stored as JSON, e.g. type 3 and name "A" give {"type":3,"name":"A"}; with an empty
            // name the previously stored group stays.
            ConfigStore.encodeString("group_info", GsonUtils.toJson(mapOf("type" to firstItemType, "name" to firstItemName)))
        }
        val openGroup = { if (firstItemName.isNotEmpty()) RedPaperRouter.open(activity, firstItemType, firstItemName) }
        // Example: lqNum 2 of totalNum 5 opens the ad-plan dialog; 5 of 5, or more, does not.
        val adPlan = lqNum < totalNum
        when {
            money <= 0.0 -> XPopup.Builder(activity).asCustom(ZeroRedPaperDialog(activity, adPlan, openGroup)).show()
            adPlan -> XPopup.Builder(activity).asCustom(ADPlanRedPaperDialog(activity, lqNum, totalNum, adPlan, openGroup)).show()
            else -> FeedWithdrawFragment.getInstance().apply {
                // onRefresh runs only when the withdraw page closes, never for either dialog.
                setDismissListener(object : DismissListener {
                    override fun onDismiss() {
                        onRefresh?.invoke()
                    }
                })
                showDialog(fragment.childFragmentManager)
            }
        }
    }

    companion object {
        /**
         * One shared instance, created on first use; the class keeps no state of its own.
         */
        private val holder by lazy { WithdrawEntryHelper() }

        @JvmStatic
        fun getInstance(): WithdrawEntryHelper = holder
    }
}
