package com.garrilix.feed.withdraw

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.network.RequestManager
import com.garrilix.common_ui.dialog.MakePaymentDialog
import com.garrilix.feed.AppTest
import com.garrilix.feed.R
import com.garrilix.feed.helper.WithdrawEntryHelper
import com.garrilix.feed.ui.activity.MainActivity
import com.garrilix.feed.ui.adapter.FeedWithdrawItemAdapter
import com.garrilix.feed.ui.dialog.ADPlanRedPaperDialog
import com.garrilix.feed.ui.dialog.WithdrawTaskDialog
import com.garrilix.feed.ui.dialog.ZeroRedPaperDialog
import com.garrilix.feed.ui.fragment.FeedHomeFragment
import com.garrilix.feed.ui.fragment.FeedWithdrawFragment
import com.garrilix.server.AppServer
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import unnamed.ClickUtils
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL

class WithdrawTest : AppTest() {
    private lateinit var act: MainActivity
    private lateinit var home: FeedHomeFragment

    @Before
    fun openHome() {
        FeedWithdrawFragment::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home = act.supportFragmentManager.fragments.filterIsInstance<FeedHomeFragment>().first()
        waitUntil { (act.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvRedPaper)?.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun entryPicksZeroDialogAdPlanDialogOrWithdrawPage() {
        act.findViewById<View>(R.id.tvWithdraw).performClick()
        waitUntil { popup(ZeroRedPaperDialog::class.java) != null }
        WithdrawEntryHelper.getInstance().show(act, home, 1.0, 10, 3)
        waitUntil { popup(ADPlanRedPaperDialog::class.java) != null }
        assertFalse(FeedWithdrawFragment.getInstance().isAdded)
        credit()
        page()
    }

    @Test
    fun pageShowsBalanceAndGridWithOneSelectionAndSwitchesPayType() {
        credit()
        val p = page()
        assertEquals(AppServer.balance(), p.mDatabind.moneyValue.text.toString())
        assertEquals(listOf(0), selected(p))
        assertEquals("立即提现", p.mDatabind.withdrawButton.text.toString())
        pick(p, 4)
        assertEquals(listOf(4), selected(p))
        assertEquals("快速赚钱", p.mDatabind.withdrawButton.text.toString())
        val tabs = p.mDatabind.payTypeBinding
        assertTrue(tabs.tab1Text.isSelected)
        (tabs.tab2Text.parent as View).performClick()
        assertTrue(tabs.tab2Text.isSelected && tabs.tab2Line.isSelected && !tabs.tab1Text.isSelected)
    }

    @Test
    fun withdrawOwedVideosOpensTaskDialogAndUnboundAccountAsksToBindThenSucceeds() {
        credit(); post("coin/random"); post("coin/random")
        val p = page()
        val before = BigDecimal(AppServer.balance())
        pick(p, 1)
        tapWithdraw(p)
        waitUntil { popup(WithdrawTaskDialog::class.java) != null }
        pick(p, 0)
        tapWithdraw(p)
        waitUntil { popup(PayBindDialog::class.java) != null }
        assertEquals(before, BigDecimal(AppServer.balance()))
        popup(PayBindDialog::class.java)!!.findViewById<View>(com.common.withdraw.R.id.retryButton).performClick()
        waitUntil { popup(MakePaymentDialog::class.java) != null }
        assertEquals(before - BigDecimal("0.30"), BigDecimal(AppServer.balance()))
    }

    @Test
    fun bigAmountShowsVerifyTextBeforeGoingOn() {
        credit()
        val p = page()
        val vm = p.mViewModel
        vm.withdraw(WithdrawInfoBean().apply { isBig = true; bigVerifyContent = "<b>大额验证</b>"; txType = 1; bindWx = false })
        waitUntil { vm.isBigVerifyShown() }
        assertNull(popup(PayBindDialog::class.java))
        val tv = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<TextView>(com.common.withdraw.R.id.tv_msg)
        assertEquals("大额验证", tv.text.toString())
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(com.common.withdraw.R.id.verify_btn).performClick()
        waitUntil { popup(PayBindDialog::class.java) != null }
    }

    private fun page(): FeedWithdrawFragment {
        WithdrawEntryHelper.getInstance().show(act, home, 1.0, 10, 10)
        val p = FeedWithdrawFragment.getInstance()
        waitUntil { p.isAdded && p.view != null && items(p).size == 5 }
        return p
    }

    private fun items(p: FeedWithdrawFragment) = (p.mDatabind.recycler.adapter as FeedWithdrawItemAdapter).data
    private fun selected(p: FeedWithdrawFragment) = items(p).indices.filter { items(p)[it].select }
    private fun tapWithdraw(p: FeedWithdrawFragment) { ClickUtils.resetClick(); p.mDatabind.payBackground.performClick() }
    private fun pick(p: FeedWithdrawFragment, i: Int) {
        val a = p.mDatabind.recycler.adapter as FeedWithdrawItemAdapter
        a.getOnItemClickListener()!!.onItemClick(a, p.mDatabind.recycler, i)
    }

    private fun credit() = post("chat_group/take_newer_red")
    private fun post(path: String) = (URL(RequestManager.baseUrl!!.trimEnd('/') + "/" + path).openConnection() as HttpURLConnection)
        .run { requestMethod = "POST"; doOutput = true; outputStream.close(); inputStream.readBytes(); disconnect() }

    private fun <T> popup(c: Class<T>): T? = find(act.window.decorView, c)
    private fun <T> find(v: View, c: Class<T>): T? = if (c.isInstance(v)) c.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), c) } }
}
