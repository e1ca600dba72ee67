package com.garrilix.feed.helper

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garrilix.feed.ui.dialog.ADPlanRedPaperDialog
import com.garrilix.feed.ui.dialog.ZeroRedPaperDialog
import com.garrilix.feed.ui.fragment.FeedWithdrawFragment
import com.lxj.xpopup.XPopup
import unnamed.ConfigStore
import unnamed.DismissListener
import unnamed.GsonUtils
import unnamed.RedPaperRouter

/**
 * The one way into withdrawing, from the home page and from a chat group. With a zero balance it
 * shows the zero-balance dialog; while the group red-packet task (lqNum of totalNum) is not done
 * it shows the ad-plan progress dialog; otherwise it opens the withdraw page.
 */
class WithdrawEntryHelper private constructor() {

    /**
     * firstItemType / firstItemName name the group to earn in (the home page's first red-paper
     * group); they are empty when the caller is already inside a group. onRefresh runs when the
     * withdraw page is closed, so the caller can reload its balance.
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
        if (activity.isFinishing || activity.isDestroyed) return
        // The withdraw page's "continue" after a red packet joins this group.
        if (firstItemName.isNotEmpty()) {
            ConfigStore.encodeString(
                KEY_GROUP_INFO,
                GsonUtils.toJson(mapOf("type" to firstItemType, "name" to firstItemName))
            )
        }
        val adPlan = lqNum < totalNum
        when {
            money <= 0.0 -> XPopup.Builder(activity)
                .asCustom(ZeroRedPaperDialog(activity, adPlan) {
                    openGroup(activity, firstItemType, firstItemName)
                })
                .show()

            adPlan -> XPopup.Builder(activity)
                .asCustom(ADPlanRedPaperDialog(activity, lqNum, totalNum, adPlan) {
                    openGroup(activity, firstItemType, firstItemName)
                })
                .show()

            else -> FeedWithdrawFragment.getInstance().apply {
                setDismissListener(object : DismissListener {
                    override fun onDismiss() {
                        onRefresh?.invoke()
                    }
                })
                showDialog(fragment.childFragmentManager)
            }
        }
    }

    /**
     * Earning more red packets happens in a group: from the home page its first group opens; a
     * caller inside a group has no group to name and simply stays there.
     */
    private fun openGroup(activity: Activity, type: Int, name: String) {
        if (name.isEmpty()) return
        RedPaperRouter.open(activity, type, name)
    }

    companion object {
        private const val KEY_GROUP_INFO = "group_info"

        private val instance: WithdrawEntryHelper by lazy { WithdrawEntryHelper() }

        @JvmStatic
        fun getInstance(): WithdrawEntryHelper = instance
    }
}
