/*
 * Drives the withdraw flow end to end: MainActivity's home fragment, WithdrawEntryHelper choosing
 * between a dialog and FeedWithdrawFragment, the page's view model, and AppServer, whose balance
 * the tests compare with the page. Before each test, openHome clears static state that outlives a
 * test (the page's instance field and AppManager's registration). It then starts the activity,
 * waits for the home list and subscribes to EventBus so that onRefresh counts RefreshEvents; off
 * unsubscribes. Popups are found as views in the activity's decor view, and started intents are
 * drained to read group names and web pages. Most steps wait on UI or server state with waitUntil.
 */
package com.garrilix.feed.withdraw

import android.Manifest.permission.READ_PHONE_STATE
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.tixian.WithdrawInfoBean
import com.common.withdraw.tixian.WithdrawTwoBaseViewModel
import com.garrilix.common.app.AppManager
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.event.RefreshEvent
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.common_ui.dialog.MakePaymentDialog
import com.garrilix.feed.AppTest
import com.garrilix.feed.R
import com.garrilix.feed.helper.WithdrawEntryHelper
import com.garrilix.feed.ui.activity.MainActivity
import com.garrilix.feed.ui.activity.MessageAuthActivity
import com.garrilix.feed.ui.adapter.FeedWithdrawItemAdapter
import com.garrilix.feed.ui.dialog.ADPlanRedPaperDialog
import com.garrilix.feed.ui.dialog.WithdrawRedResultDialog
import com.garrilix.feed.ui.dialog.WithdrawTaskDialog
import com.garrilix.feed.ui.dialog.ZeroRedPaperDialog
import com.garrilix.feed.ui.fragment.FeedHomeFragment
import com.garrilix.feed.ui.fragment.FeedWithdrawFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.server.AppServer
import com.lxj.xpopup.XPopup
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import unnamed.ClickUtils
import unnamed.EcpmStatistics
import unnamed.GsonUtils
import unnamed.PermissionManager
import java.math.BigDecimal
import java.time.Duration

class WithdrawTest : AppTest() {
    private lateinit var act: MainActivity
    private lateinit var home: FeedHomeFragment
    /**
     * Counted by onRefresh once openHome has registered this test on EventBus; JUnit makes a new
     * instance per test, so the count starts at 0 for each one.
     */
    private var refreshes = 0

    @Subscribe
    fun onRefresh(e: RefreshEvent) { refreshes++ }

    @Before
    fun openHome() {
        // Clears the page's static instance, so no page fragment from an earlier test's activity
        // stays referenced.
        FeedWithdrawFragment::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // A new process: AppManager tracks this test's Application (the router starts from its top activity).
        val am = AppManager.getInstance()
        // Resets the singleton's private registered flag and activity list by reflection, so that
        // register below starts from nothing.
        for ((n, v) in listOf("registered" to false, "activities" to ArrayList<Any>())) AppManager::class.java.getDeclaredField(n).apply { isAccessible = true }.set(am, v)
        am.register(RuntimeEnvironment.getApplication())
        act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The ?: 0 treats a missing list or adapter as empty until the home data is bound.
        waitUntil { (act.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvRedPaper)?.adapter?.itemCount ?: 0) > 0 }
        home = act.supportFragmentManager.fragments.filterIsInstance<FeedHomeFragment>().first()
        EventBus.getDefault().register(this)
    }

    @After
    fun off() = EventBus.getDefault().unregister(this)

    @Test
    fun entryPicksZeroDialogAdPlanDialogOrWithdrawPage() {
        act.findViewById<View>(R.id.tvWithdraw).performClick()
        waitUntil { popup(ZeroRedPaperDialog::class.java) != null }
        // started() consumes the queued intents, so this call discards earlier ones and the next
        // groups() sees only the confirm's start.
        groups()
        popup(ZeroRedPaperDialog::class.java)!!.findViewById<View>(R.id.ivConfirm).performClick()
        assertEquals(1, groups().size)
        // Passing 10 and 3 here, where page() passes 10 and 10, gives the AD-plan dialog instead
        // of the page; the expected 7 in its text and progress 30 equal 10 − 3 and 3 of 10 in
        // percent.
        WithdrawEntryHelper.getInstance().show(act, home, 1.0, 10, 3, 2, "天天红包群")
        waitUntil { popup(ADPlanRedPaperDialog::class.java) != null }
        val d = popup(ADPlanRedPaperDialog::class.java)!!
        assertEquals("再领7个群红包后可提现", d.findViewById<TextView>(R.id.tvContent).text.toString())
        assertEquals(30, d.findViewById<ProgressBar>(R.id.progressBar).progress)
        groups()
        d.findViewById<View>(R.id.ivConfirm).performClick()
        assertEquals(listOf("天天红包群"), groups())
        // Confirming opens only the named group and does not add the page.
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
        // Choosing item 4 must change the button label, so the label follows the selection.
        assertEquals("快速赚钱", p.mDatabind.withdrawButton.text.toString())
        val tabs = p.mDatabind.payTypeBinding
        assertTrue(tabs.tab1Text.isSelected)
        (tabs.tab2Text.parent as View).performClick()
        assertTrue(tabs.tab2Text.isSelected && tabs.tab2Line.isSelected && !tabs.tab1Text.isSelected)
        val base = AppServer.baseUrl()
        // tap() resets ClickUtils first because these taps follow each other inside its 500 ms
        // window and could otherwise be dropped.
        tap(p.mDatabind.withdrawText)
        assertEquals(base + "h5/withdraw/records" to "提现明细", web())
        tap(p.mDatabind.titleText)
        assertEquals(base + "h5/withdraw/rules" to "提现规则", web())
        tap(p.mDatabind.backImage)
        waitUntil { !p.isAdded }
        // Leaving the page must post at least one RefreshEvent.
        assertTrue(refreshes > 0)
    }

    @Test
    fun withdrawOwedVideosOpensTaskDialogAndUnboundAccountAsksToBindThenSucceeds() {
        credit(); post("coin/random"); post("coin/random")
        val p = page()
        val before = BigDecimal(AppServer.balance())
        pick(p, 1)
        tapWithdraw(p)
        waitUntil { popup(WithdrawTaskDialog::class.java) != null }
        val t = popup(WithdrawTaskDialog::class.java)!!
        // For item 1 the dialog shows 1.00 with progress 0 of 3.
        assertEquals(listOf("1.00", "0", "/3"), listOf(R.id.layAmountTv, R.id.progressTv, R.id.progressCountTv).map { text(t, it) })
        // Waits until the countdown shows two digits each for hours, minutes and seconds.
        waitUntil { text(t, R.id.countDownTv).matches(Regex("\\d\\d:\\d\\d:\\d\\d")) }
        t.findViewById<View>(R.id.openIv).performClick()
        // openIv leads to a new WithdrawTaskDialog. The check it !== t keeps the old dialog, which
        // still reads 0, from matching; the new dialog must read 1.
        waitUntil { popup(WithdrawTaskDialog::class.java)?.takeIf { it !== t }?.let { text(it, R.id.progressTv) == "1" } == true }
        popup(WithdrawTaskDialog::class.java)!!.findViewById<View>(R.id.closeIv).performClick()
        waitUntil { popup(WithdrawTaskDialog::class.java) == null }
        pick(p, 0)
        tapWithdraw(p)
        waitUntil { popup(PayBindDialog::class.java) != null }
        // The bind dialog comes before any payout, so the balance is unchanged until retryButton
        // is tapped; after that exactly 0.30 is deducted.
        assertEquals(before, BigDecimal(AppServer.balance()))
        popup(PayBindDialog::class.java)!!.findViewById<View>(com.common.withdraw.R.id.retryButton).performClick()
        waitUntil { popup(MakePaymentDialog::class.java) != null }
        assertEquals(before - BigDecimal("0.30"), BigDecimal(AppServer.balance()))
        assertTrue(p.mViewModel.getMessageData().value is com.garrilix.common.bean.tx.WechatBean)
        popup(MakePaymentDialog::class.java)!!.findViewById<View>(com.garrilix.common_ui.R.id.pay_button).performClick()
        // Paying on must record a report for page 1011 and refresh the balance text to the
        // server's value.
        waitUntil { EcpmStatistics.reports().any { it.page == "1011" } && p.mDatabind.moneyValue.text.toString() == AppServer.balance() }
    }

    @Test
    fun payoutRefusedForLowBalanceToastsTheServerMessage() {
        credit()
        val p = page()
        tapWithdraw(p)
        waitUntil { popup(PayBindDialog::class.java) != null }
        AppServer.reset(1) // the server's balance is now below the page's
        popup(PayBindDialog::class.java)!!.findViewById<View>(com.common.withdraw.R.id.retryButton).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "余额不足" }
    }

    @Test
    fun pageWhoseViewIsRecreatedHandlesAnEventOnce() {
        credit()
        val p = page()
        // Detaching and attaching the same fragment recreates its view, and commitNow runs each
        // step at once. A single payBindLiveData value must then show a single PayBindDialog.
        p.parentFragmentManager.run { beginTransaction().detach(p).commitNow(); beginTransaction().attach(p).commitNow() }
        waitUntil { p.view != null && items(p).size == 5 }
        p.mViewModel.payBindLiveData.value = 1
        waitUntil { popup(PayBindDialog::class.java) != null }
        popup(PayBindDialog::class.java)!!.let { (it.parent as ViewGroup).removeView(it) }
        // Once the one dialog is removed, none may remain; a second dialog from an observer of the
        // old view would fail here.
        assertNull(popup(PayBindDialog::class.java))
    }

    @Test
    fun withdrawTapBeforeTheAmountsArriveDoesNothing() {
        WithdrawEntryHelper.getInstance().show(act, home, 1.0, 10, 10, 3, "拼手速红包群")
        // Runs the pending add at once so that the tap lands before the amounts load. The test
        // passes if nothing throws and five items still arrive.
        home.childFragmentManager.executePendingTransactions()
        val p = FeedWithdrawFragment.getInstance()
        tapWithdraw(p)
        waitUntil { items(p).size == 5 }
    }

    @Test
    fun taskDialogCallbackFiresOnlyOnce() {
        val codes = mutableListOf<Int>()
        val d = WithdrawTaskDialog.Build().setCallback { codes += it }.create(act, "1.00", 1, 3)
        XPopup.Builder(act).asCustom(d).show()
        waitUntil { popup(WithdrawTaskDialog::class.java) != null }
        d.findViewById<View>(R.id.closeIv).performClick()
        waitUntil { popup(WithdrawTaskDialog::class.java) == null }
        // Closing must have called the callback exactly once, with 0, by the time the dialog is
        // gone.
        assertEquals(listOf(0), codes)
    }

    @Test
    fun coinVideoWhenShortGivesRedPacketWhoseContinueJoinsTheGroupUntilNoneRemain() {
        credit()
        var p = page()
        repeat(2) { n ->
            pick(p, 4)
            tapWithdraw(p)
            waitUntil { popup(ADTransitionDialog::class.java) != null }
            // Advances the main looper by 3 s of fake time so that the transition dialog can
            // finish and the result dialog can appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            waitUntil { popup(WithdrawRedResultDialog::class.java) != null }
            val r = popup(WithdrawRedResultDialog::class.java)!!
            val got = r.findViewById<TextView>(R.id.moneyTv).text.toString()
            // clickNoRepeat's debounce (real time, shared by all views) would drop a second tap within 500 ms.
            Class.forName("me.hgj.jetpackmvvm.ext.view.ViewExtKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
            // The first round closes the result dialog and the second continues. Continuing ends
            // the page and opens the group that is checked below.
            r.findViewById<View>(if (n == 0) R.id.closeIv else R.id.continueTv).performClick()
            val anim = p.mDatabind.redAnimBinding
            waitUntil { anim.tvAddMoney.text.toString() == "+$got" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            // After the closed round, the animation must be hidden, exactly one RefreshEvent
            // posted, and the balance text equal to the server's.
            if (n == 0) waitUntil { anim.root.visibility == View.GONE && refreshes == 1 && p.mDatabind.moneyValue.text.toString() == AppServer.balance() }
        }
        waitUntil { !p.isAdded }
        assertTrue(groups().contains("拼手速红包群"))
        // Makes three more direct coin/random posts. The next coin request must then get the
        // server's refusal, the same errMsg NetRulesTest sees once its five coins are taken, and
        // the page closes.
        repeat(3) { post("coin/random") }
        p = page()
        pick(p, 4)
        tapWithdraw(p)
        assertEquals("今日红包已发放完", ShadowToast.getTextOfLatestToast())
        waitUntil { !p.isAdded }
    }

    @Test
    fun bigAmountShowsVerifyTextBeforeGoingOn() {
        credit()
        val p = page()
        val vm = p.mViewModel
        // bigVerifyContent holds HTML. The dialog must show it as text without the tags, and no
        // bind dialog may appear until verify_btn is tapped.
        vm.withdraw(WithdrawInfoBean().apply { isBig = true; bigVerifyContent = "<b>大额验证</b>"; txType = 1; bindWx = false })
        waitUntil { vm.isBigVerifyShown() }
        assertNull(popup(PayBindDialog::class.java))
        val tv = ShadowDialog.getLatestDialog().findViewById<TextView>(com.common.withdraw.R.id.tv_msg)
        assertEquals("大额验证", tv.text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(com.common.withdraw.R.id.verify_btn).performClick()
        waitUntil { popup(PayBindDialog::class.java) != null }
        // A big-amount success with waiter_url k must lead to a payment dialog whose button opens
        // k as a web page; afterwards withdrawInfoValue is null.
        vm.onWithdrawSuccess(GsonUtils.fromJson("{\"is_big\":true,\"waiter_url\":\"k\"}", WithdrawResult::class.java), 200)
        waitUntil { popup(MakePaymentDialog::class.java) != null }
        popup(MakePaymentDialog::class.java)!!.findViewById<View>(com.garrilix.common_ui.R.id.pay_button).performClick()
        assertEquals("k" to "客服反馈", web())
        assertNull(vm.withdrawInfoValue())
    }

    @Test
    fun alipayBindCaptchaAndPhoneCheckLeadToPayoutAndResultsArePosted() {
        credit()
        val p = page()
        val vm = p.mViewModel
        val errors = mutableListOf<Any>()
        vm.getErrorData().observeForever { errors += it }
        // The Gson round trip makes a separate WithdrawInfoBean from item 0's tixian, so setting
        // txType and the verify flags leaves the list's item untouched.
        vm.withdraw(GsonUtils.fromJson(GsonUtils.toJson(items(p)[0].tixian), WithdrawInfoBean::class.java)!!
            .apply { txType = 2; isVerifyCaptcha = true; isVerifyPhone = true })
        waitUntil { popup(PayBindDialog::class.java) != null }
        popup(PayBindDialog::class.java)!!.findViewById<View>(com.common.withdraw.R.id.retryButton).performClick()
        // After retry, the status is 200 and the captcha step posts one YiDunVerifyBean. The phone
        // check then asks for READ_PHONE_STATE, and the test grants it and reports 0, which is
        // PERMISSION_GRANTED.
        waitUntil { shadowOf(act).lastRequestedPermission != null }
        assertEquals(200, vm.getStatusData().value)
        assertTrue(errors.single() is YiDunVerifyBean)
        val ask = shadowOf(act).lastRequestedPermission
        assertArrayEquals(arrayOf(READ_PHONE_STATE), ask.requestedPermissions)
        shadowOf(act.application).grantPermissions(READ_PHONE_STATE)
        act.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(0))
        waitUntil { popup(MakePaymentDialog::class.java) != null }
        assertEquals("FeedWithdrawViewModel", (vm.getResultData().value as UserVerityEvent).position)
        assertEquals(200, (errors.last() as WithdrawResult).status)
        (WithdrawTwoBaseViewModel::class.java.getDeclaredField("captchaListener").apply { isAccessible = true }.get(vm) as CaptchaListener).run {
            onValidate("false", "", "")
            assertEquals(-2, (errors.last() as RequestFailModel).errCode)
            onClose(Captcha.CloseType.USER_CLOSE)
            assertEquals(true, vm.closeEvent().value)
        }
        // With prefetchSucceeded false, verifyPhoneState must start MessageAuthActivity carrying
        // the same position.
        PermissionManager::class.java.getDeclaredField("prefetchSucceeded").apply { isAccessible = true }.set(PermissionManager.getInstance(), false)
        vm.verifyPhoneState()
        assertEquals("FeedWithdrawViewModel", started(MessageAuthActivity::class.java).last().getStringExtra("position"))
    }

    @Test
    fun captchaStartedAgainVerifiesWithItsOwnId() {
        val vm = page().mViewModel
        val errors = mutableListOf<Any>()
        vm.getErrorData().observeForever { errors += it }
        // Each start posts one error entry. The second start, with its own id, must produce a
        // YiDunVerifyBean.
        vm.startCaptcha(act, "expired-captcha", null)
        waitUntil { errors.size == 1 }
        vm.startCaptcha(act, "feed-withdraw-captcha", null)
        waitUntil { errors.size == 2 }
        assertTrue(errors.last() is YiDunVerifyBean)
    }

    private fun page(): FeedWithdrawFragment {
        WithdrawEntryHelper.getInstance().show(act, home, 1.0, 10, 10, 3, "拼手速红包群")
        val p = FeedWithdrawFragment.getInstance()
        waitUntil { p.isAdded && p.view != null && items(p).size == 5 }
        // Robolectric leaves a dialog window's app visibility off (GONE); on a device the page's window is visible.
        ReflectionHelpers.callInstanceMethod<Any>(p.dialog!!.window!!.decorView.parent, "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        return p
    }

    private fun items(p: FeedWithdrawFragment) = (p.mDatabind.recycler.adapter as FeedWithdrawItemAdapter).data
    private fun selected(p: FeedWithdrawFragment) = items(p).indices.filter { items(p)[it].select }
    private fun tapWithdraw(p: FeedWithdrawFragment) = tap(p.mDatabind.payBackground)
    private fun tap(v: View) { ClickUtils.resetClick(); v.performClick() }
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun pick(p: FeedWithdrawFragment, i: Int) {
        val a = p.mDatabind.recycler.adapter as FeedWithdrawItemAdapter
        // Calls the adapter's item listener directly with row i, so the row need not be laid out.
        a.getOnItemClickListener()!!.onItemClick(a, p.mDatabind.recycler, i)
    }
    /**
     * Drains the whole queue of started intents and keeps those for class c. Intents of other
     * classes are lost, so each call sees only the starts made since the last call.
     */
    private fun started(c: Class<*>) = generateSequence { shadowOf(act).nextStartedActivity }.filter { it.component?.className == c.name }.toList()
    /**
     * Reads each group page's name from its fragment args; a start without args throws.
     */
    private fun groups() = started(BaseReplaceFragmentActivity::class.java).map { it.getBundleExtra(BaseReplaceFragmentActivity.EXTRA_FRAGMENT_ARGS)!!.getString("chat_group_name") }
    /**
     * Returns the last web page started, as its Url and Title; throws if there is none.
     */
    private fun web() = started(WebViewActivity::class.java).last().run { getStringExtra("Url") to getStringExtra("Title") }

    private fun credit() = post("chat_group/take_newer_red")

    /**
     * Popups are views inside the activity's decor view; the result is null when none of class c
     * is attached.
     */
    private fun <T> popup(c: Class<T>): T? = find(act.window.decorView, c)
}
