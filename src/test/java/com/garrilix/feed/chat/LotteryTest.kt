/*
 * Drives the nine-cell lottery dialog fragment in Robolectric against the test server, covering
 * how it opens, draws, pays out and closes. Each test seeds AppServer, then shows a
 * NineLotteryFragment, either through open() or from a chat page's progress bar. It then clicks
 * through the dialogs that follow and polls the host's fragment manager and decor view. Each poll
 * check first advances the main looper by 100 ms of virtual time. Every code the fragment passes
 * to its close listener is appended to closes. Ad events count only from t0 onward. prime() runs
 * before each test to clear click and counter state, build the host activity and wait for the
 * configuration.
 */
package com.garrilix.feed.chat

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.garrilix.common.event.LotteryCloseClickEvent
import com.garrilix.common_ui.dialog.MakePaymentDialog
import com.garrilix.feed.AppTest
import com.garrilix.feed.R
import com.garrilix.feed.chat_group.ui.dialog.ChatGroupRedArrivedDialog
import com.garrilix.feed.ui.dialog.NineLotteryGoldDialogFragment
import com.garrilix.feed.ui.dialog.NineLotteryResultDialog
import com.garrilix.feed.ui.fragment.NineLotteryFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.server.AppServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AdEventTracker
import unnamed.ClickUtils
import unnamed.ConfigStore
import java.math.BigDecimal
import java.time.Duration
import com.common.withdraw.R as WR
import com.garrilix.common_ui.R as UR

/** The nine-grid lottery opened from a chat page's payout progress bar; seeds fix which cell the server draws. */
class LotteryTest : AppTest() {
    /**
     * Host activity built in prime(); open(), gold() and popup() all search its fragment manager
     * or window.
     */
    private lateinit var act: AppCompatActivity
    /**
     * Codes reported by the close listener, in order: [1] after a credited red cell, [1, 2] after
     * the cash payout, and 0 for each plain close.
     */
    private val closes = mutableListOf<Int>()
    /**
     * Wall-clock start of the test; events() drops tracker entries stamped earlier, so events
     * logged before this test cannot satisfy its ad checks.
     */
    private var t0 = 0L
    /**
     * Counted by onCloseClick, and only while this instance is registered on the EventBus.
     */
    private var closeEvents = 0

    @Before
    fun prime() {
        // Taken first so events raised while preparing still count.
        t0 = System.currentTimeMillis()
        ClickUtils.resetClick()
        // The persisted close counter starts at 0, so four closes read 1, 2, 3 and then 0.
        ConfigStore.encodeInt("KEY_CLOSE_WIN_LOTTERY_DIALOG_COUNT", 0)
        // setup() takes the activity through create, start and resume so its fragment manager can
        // show dialog fragments.
        act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var done = false
        // The refresh is asynchronous; the wait below holds the test until its callback has run.
        unnamed.AppConfig.refresh { done = true }
        waitUntil { done }
    }

    @Test
    fun progressBarOpensGridWithAdStartAndCountdownThatAutoDraws() {
        // Five reward-video reports make the chat page's progress read 5/5, which the wait below
        // checks before the bar is clicked.
        repeat(5) { post("reward/video") }
        // The router only starts an activity, so the next started intent is built into a real
        // hosted activity on the following line.
        unnamed.RedPaperRouter.open(act, 2, "天天红包群")
        val chat = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(act).nextStartedActivity).setup().get()
        // The click target is the parent of the withdraw icon, so the whole progress bar takes the
        // click.
        val bar = chat.findViewById<View>(R.id.iv_money_withdraw).parent as View
        waitUntil { chat.findViewById<TextView>(R.id.tv_progress_radio).text.toString() == "5/5" }
        bar.performClick()
        // Polls the chat activity, not act, because the grid is shown from the chat page.
        val f = lottery(chat)
        assertEquals(9, f.mDatabind.gridView.adapter.count)
        assertEquals(R.mipmap.nine_lottery_start, shadowOf(f.mDatabind.startIv.drawable).createdFromResId)
        // Before the first tick, the countdown reads the full five seconds.
        assertEquals("5 S后自动抽奖", f.mDatabind.countDownTv.text.toString())
        // Waiting advances the virtual clock, so the countdown runs out and starts the draw by
        // itself; once the result is in, the countdown is hidden.
        wait { f.mViewModel.withdrawData.value != null }
        assertEquals(View.GONE, f.mDatabind.countDownTv.visibility)
    }

    @Test
    fun subGoTypeHidesStartAndDrawsAtOnceRedCellCreditsWithoutVideo() {
        // Seed 2 makes the server draw a red cell.
        AppServer.reset(2)
        val before = BigDecimal(AppServer.balance())
        // With sub = 1 and skip = true, the start button, countdown and tips are all hidden and
        // the draw starts without a click.
        val f = open(sub = 1, skip = true)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), f.mDatabind.run { listOf(startIv, countDownTv, tipsView) }.map { it.visibility })
        wait { popup(ChatGroupRedArrivedDialog::class.java) != null }
        // BigDecimal compares the balances as numbers, so trailing zeros in the server's string do
        // not matter.
        assertTrue(BigDecimal(AppServer.balance()) > before)
        assertEquals(listOf(1), closes)
        // A red-cell credit on this path plays no reward video since t0.
        assertTrue(events("count_reward_video_load_show").isEmpty())
    }

    @Test
    fun cashDrawPlaysVideoThenChooserPicksWechatBindsAndPaysOut() {
        AppServer.reset(5)
        // The default open() keeps the start button, and this draw plays a reward video before the
        // pay-type chooser appears.
        open().mDatabind.startIv.performClick()
        val spt = poll { popup(WithdrawSelectPayTypeDialog::class.java) }
        assertFalse(events("count_reward_video_load_show").isEmpty())
        // The first option leads to a bind dialog titled for WeChat.
        spt.findViewById<View>(WR.id.firstOption).performClick()
        spt.findViewById<View>(WR.id.confirmButton).performClick()
        val bind = poll { popup(PayBindDialog::class.java) }
        assertEquals("微信打款失败", bind.findViewById<TextView>(WR.id.titleText).text.toString())
        assertEquals("立即绑定", bind.findViewById<TextView>(WR.id.retryButton).text.toString())
        // The retry button binds the account and pays, which brings up the payment popup with the
        // amount and the account it reached.
        bind.findViewById<View>(WR.id.retryButton).performClick()
        val pay = poll { popup(MakePaymentDialog::class.java) }
        assertEquals("+0.88元", pay.findViewById<TextView>(UR.id.pay_money).text.toString())
        assertEquals("已到账微信", pay.findViewById<TextView>(UR.id.pay_account).text.toString())
        // Closing the payment popup reports 2 after the earlier 1, and a full-screen ad follows.
        pay.findViewById<View>(UR.id.pay_button).performClick()
        assertEquals(listOf(1, 2), closes)
        wait { events("count_inter_full_show").isNotEmpty() }
        open(skip = true).mDatabind.startIv.performClick() // WeChat now bound: paid there without the chooser
        // Either a new payment popup or the chooser ends the poll, so the assertion below fails
        // rather than the poll waiting forever if the chooser reappears.
        val pay2 = poll { popup(MakePaymentDialog::class.java)?.takeIf { it !== pay } ?: popup(WithdrawSelectPayTypeDialog::class.java) }
        assertTrue(pay2 is MakePaymentDialog)
        assertEquals("已到账微信", pay2.findViewById<TextView>(UR.id.pay_account).text.toString())
    }

    @Test
    fun chooserCloseStopsAndARefusedPayoutToastsTheServerMessage() {
        AppServer.reset(11)
        open(skip = true).mDatabind.startIv.performClick()
        val first = poll { popup(WithdrawSelectPayTypeDialog::class.java) }
        // Closing the chooser ends the flow: one simulated second later no bind dialog has
        // appeared.
        first.findViewById<View>(WR.id.closeButton).performClick()
        run(1000)
        assertNull(popup(PayBindDialog::class.java))
        open(skip = true).mDatabind.startIv.performClick()
        // takeIf skips the closed chooser in case it is still found in the decor view.
        val spt = poll { popup(WithdrawSelectPayTypeDialog::class.java)?.takeIf { it !== first } }
        // The server is reset between the draw and the confirmation; the payout then fails,
        // showing the server's message as a toast and no payment popup.
        AppServer.reset(11)
        spt.findViewById<View>(WR.id.confirmButton).performClick()
        val bind = poll { popup(PayBindDialog::class.java) }
        assertEquals("支付宝打款失败", bind.findViewById<TextView>(WR.id.titleText).text.toString())
        bind.findViewById<View>(WR.id.retryButton).performClick()
        wait { ShadowToast.getTextOfLatestToast() == "奖励不存在或已提现" }
        assertNull(popup(MakePaymentDialog::class.java))
    }

    @Test
    fun goldPrizeContinueShowsLosePopupWhoseContinueStartsANewRoundAndCloseDoesNot() {
        // Seed 12 makes the server draw a gold prize.
        AppServer.reset(12)
        val f = open(skip = true)
        f.mDatabind.startIv.performClick()
        val gold = gold(null)
        // INVISIBLE rather than GONE keeps the close icon's space in the layout, while leaving
        // continue as the only visible way on.
        assertEquals(View.INVISIBLE, gold.requireView().findViewById<View>(R.id.gold_close_iv).visibility)
        gold.requireView().findViewById<View>(R.id.gold_continue_tv).performClick()
        val lose = poll { popup(NineLotteryResultDialog::class.java) }
        assertEquals("继续抽奖", lose.findViewById<TextView>(R.id.continueTv).text.toString())
        // The continue button's on-screen top must not be above the screen.
        assertTrue(IntArray(2).also { lose.findViewById<View>(R.id.continueTv).getLocationOnScreen(it) }[1] >= 0)
        lose.findViewById<View>(R.id.continueTv).performClick()
        // Passing f makes lottery() wait for a fresh fragment instead of returning the old one.
        val f2 = lottery(act, f)
        assertFalse(events("count_reward_video_load_show").isEmpty())
        f2.mDatabind.startIv.performClick()
        gold(gold).requireView().findViewById<View>(R.id.gold_continue_tv).performClick()
        // takeIf skips the first lose popup so only the new one is taken.
        val lose2 = poll { popup(NineLotteryResultDialog::class.java)?.takeIf { it !== lose } }
        lose2.findViewById<View>(R.id.closeIv).performClick()
        // After the second lose popup is closed and three seconds pass, the newest lottery
        // fragment, if any, must still be f2.
        run(3000)
        assertSame(f2, act.supportFragmentManager.fragments.filterIsInstance<NineLotteryFragment>().lastOrNull() ?: f2)
    }

    @Test
    fun closeCounterPostsEventsAndFourthCloseShowsFullScreenAd() {
        // Registered so that onCloseClick counts the close events.
        EventBus.getDefault().register(this)
        repeat(4) { i ->
            Class.forName("me.hgj.jetpackmvvm.ext.view.ViewExtKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
            // go = 1 opens the grid with its close icon usable.
            open(go = 1).mDatabind.closeIv.performClick()
            run(700)
            // Worked: rounds 0 to 3 read 1, 2, 3 and then 0, because the fourth close resets the
            // counter.
            assertEquals(if (i == 3) 0 else i + 1, ConfigStore.decodeInt("KEY_CLOSE_WIN_LOTTERY_DIALOG_COUNT", 0))
            if (i < 3) assertTrue(events("count_inter_full_show").isEmpty())
        }
        // Unregistered before the ad wait, so the count checked afterwards covers only the four
        // rounds.
        EventBus.getDefault().unregister(this)
        wait { events("count_inter_full_show").isNotEmpty() }
        assertEquals(4, closeEvents)
        assertEquals(listOf(0, 0, 0, 0), closes)
    }

    @Subscribe
    fun onCloseClick(e: LotteryCloseClickEvent) { closeEvents++ }

    /**
     * Records the newest existing lottery fragment first, so the returned one is the dialog just
     * shown and not a leftover.
     */
    private fun open(go: Int = 0, sub: Int = 0, skip: Boolean = false): NineLotteryFragment {
        val old = act.supportFragmentManager.fragments.filterIsInstance<NineLotteryFragment>().lastOrNull()
        NineLotteryFragment.newInstance(go, sub, skip).setCloseListener { closes += it }.showDialog(act.supportFragmentManager)
        return lottery(act, old)
    }

    /**
     * A fragment counts as ready only once its view exists and the grid adapter is set, so callers
     * can read mDatabind at once.
     */
    private fun lottery(a: AppCompatActivity, old: NineLotteryFragment? = null) = poll {
        a.supportFragmentManager.fragments.filterIsInstance<NineLotteryFragment>().lastOrNull()
            ?.takeIf { it !== old && it.view != null && it.mDatabind.gridView.adapter != null }
    }

    /**
     * Same readiness rule for the gold prize dialog, skipping the given earlier instance.
     */
    private fun gold(old: NineLotteryGoldDialogFragment?) = poll {
        act.supportFragmentManager.fragments.filterIsInstance<NineLotteryGoldDialogFragment>().lastOrNull()?.takeIf { it !== old && it.view != null }
    }

    /**
     * Advances the main looper's virtual clock by ms and runs every task that falls due.
     */
    private fun run(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Polls with the virtual clock running, so the light, countdown and ad timers advance. */
    private fun <T : Any> poll(get: () -> T?): T {
        var got: T? = null
        waitUntil { run(100); get()?.also { got = it } != null }
        return got!!
    }

    /**
     * poll needs a non-null value to stop, so true stands for done.
     */
    private fun wait(done: () -> Boolean) { poll { if (done()) true else null } }

    private fun events(name: String) = AdEventTracker.events().filter { it.name == name && it.time >= t0 }


    private fun <T> popup(c: Class<T>): T? = find(act.window.decorView, c)
}
