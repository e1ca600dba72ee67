/*
 * Tests the chat red-envelope group pages under Robolectric against AppServer. Covered: opening a
 * group from the home list or RedPaperRouter, tapping envelopes, the result page and its dialogs,
 * the input dialog, pulled and random messages with ad rows, withdraw progress, and once-a-day
 * interstitials. openGroup starts the router from a plain activity, builds the activity from the
 * intent it started, and waits for the title. items reads the adapter's live list, which grows as
 * messages arrive. tick advances the main looper's virtual clock, so timed message schedules and
 * countdowns run without real waiting. shown counts ecpm reports of kind "1" for a page since t0,
 * and freshInterstitial resets the shared interstitial presenter so an earlier test cannot swallow
 * a show.
 */
package com.garrilix.feed.chat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.bean.chat_group.ChatGroupResultBean
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.event.ChatGroupFinishEvent
import com.garrilix.feed.AppTest
import com.garrilix.feed.R
import com.garrilix.feed.chat_group.bean.*
import com.garrilix.feed.chat_group.ui.dialog.*
import com.garrilix.feed.chat_group.ui.fragment.ChatGroupFragment
import com.garrilix.feed.chat_group.ui.fragment.ChatGroupResultFragment
import com.garrilix.feed.databinding.ChatGroupLeftTextViewBinding
import com.garrilix.feed.databinding.ChatGroupRightTextViewBinding
import com.garrilix.feed.ui.activity.MainActivity
import com.garrilix.feed.ui.dialog.ADPlanRedPaperDialog
import com.garrilix.feed.ui.fragment.NineLotteryFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.server.AppServer
import com.google.gson.Gson
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.*
import java.time.Duration

class ChatTest : AppTest() {
    /**
     * Group name used with type 2 by most tests.
     */
    private val G2 = "天天红包群"
    /**
     * Set when the object is constructed; JUnit builds a new instance for each test, so this is
     * that test's start time.
     */
    private val t0 = System.currentTimeMillis()
    /**
     * Kept so tests can pause and resume the chat activity that openGroup built.
     */
    private lateinit var ctl: ActivityController<BaseReplaceFragmentActivity>

    @After
    fun config() { AppConfig.appConfig = AppConfigModel() }

    /**
     * Unlike the launcher's version, this includes hidden views and blank texts.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun chatList(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Waits for a text beginning with "name(", the group title, which carries a count in
     * parentheses (see the regex in the home-list test).
     */
    private fun openGroup(type: Int, name: String): Activity {
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        RedPaperRouter.open(home, type, name)
        ctl = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val chat = ctl.get()
        waitUntil { texts(chat.window.decorView).any { it.startsWith("$name(") } }
        return chat
    }

    /**
     * The adapter's own list, so a reference taken earlier sees rows added later.
     */
    private fun items(a: Activity) = (chatList(a).adapter as MultiTypeAdapter).items

    /**
     * Index of the last open envelope (hb_status 1) that is not hb_type 4, or -1 if there is none.
     */
    private fun envelope(chat: Activity): Int = items(chat)
        .indexOfLast { it is MessageLeftRedEnvelopeBean && it.hb_status == 1 && it.hb_type != 4 }

    /**
     * RecyclerView binds a row only after scrolling and layout, so the holder is waited for before
     * clicking its envelope view.
     */
    private fun tap(chat: Activity, pos: Int) {
        val rv = chatList(chat)
        rv.scrollToPosition(pos)
        waitUntil { rv.findViewHolderForAdapterPosition(pos) != null }
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.iv_bg_red_envelope).performClick()
    }

    /**
     * idleFor moves the virtual clock forward by s seconds and runs every post due in that time.
     */
    private fun tick(s: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))
    /**
     * Notes the list size, advances s seconds, then waits for at least one new row.
     */
    private fun grow(chat: Activity, s: Long) = items(chat).size.let { k -> tick(s); waitUntil { items(chat).size > k } }
    private fun shown(id: String) = EcpmStatistics.reports().count { it.page == id && it.kind == "1" && it.time >= t0 }
    private fun <T> popup(a: Activity, c: Class<T>): T? = find(a.window.decorView, c)

    /** A fresh interstitial presenter: one left busy by an earlier test would drop this test's show. */
    private fun freshInterstitial() {
        // Clears the referent that PopupLauncher keeps in interactionPresenterRef, then rebuilds
        // the InterFullSinglePresenter singleton the same way AdsTest.fresh does.
        val ref = PopupLauncher::class.java.getDeclaredField("interactionPresenterRef").apply { isAccessible = true }.get(null)
        ref.javaClass.getDeclaredField("reference").apply { isAccessible = true }.set(ref, null)
        val ctor = InterFullSinglePresenter::class.java.getDeclaredConstructor(Activity::class.java).apply { isAccessible = true }
        for ((n, v) in listOf("instance" to null, "creator" to { a: Activity -> ctor.newInstance(a) }))
            SingletonHolder::class.java.getDeclaredField(n).apply { isAccessible = true }.set(InterFullSinglePresenter, v)
    }

    @Test
    fun openGroupFromHomeListLoadsTitleMoneyAndMessages() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // More than one row is needed, because the click below uses adapter position 1.
        waitUntil { (main.findViewById<RecyclerView>(R.id.rvRedPaper)?.adapter?.itemCount ?: 0) > 1 }
        val list = main.findViewById<RecyclerView>(R.id.rvRedPaper)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Reads started intents in order until one targets BaseReplaceFragmentActivity; other
        // activities may be started before it.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == BaseReplaceFragmentActivity::class.java.name }
        val chat = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, intent).setup().get()
        // The title reads as a name followed by a number in parentheses.
        waitUntil { texts(chat.window.decorView).any { it.matches(Regex(".+\\(\\d+\\)")) } }
        assertTrue((chatList(chat).adapter?.itemCount ?: 0) >= 6)
        assertTrue(envelope(chat) >= 0)
    }

    @Test
    fun takenRedOpensResultPageWhoseBackShowsArrivedDialogAndInterstitial() {
        // freshInterstitial makes sure the back-press interstitial this test counts is shown by a
        // presenter no earlier test left busy.
        AppServer.setConfig("cpad_switch_reward_run_view", 1)
        freshInterstitial()
        val chat = openGroup(2, G2)
        val before = AppServer.balance()
        tap(chat, envelope(chat))
        var next: Intent? = null
        // Idles until the take opens the result page for a result, and keeps that intent for
        // building the page.
        waitUntil { shadowOf(chat).nextStartedActivityForResult?.intent?.also { next = it } != null }
        assertNotEquals(before, AppServer.balance())
        // The page's arguments carry the take result as JSON, parsed here to know which texts to
        // expect.
        val bean = Gson().fromJson(next!!.getBundleExtra("fragment_args")!!.getString("chat_group_take_red_result"), ChatGroupResultBean::class.java)
        val result = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, next).setup().get()
        waitUntil { (chatList(result).adapter?.itemCount ?: 0) > 0 }
        assertTrue(texts(result.window.decorView).containsAll(listOf(bean.hongbao_master_name + "的红包", bean.hb_title, bean.hongbao_money)))
        // The header's first child acts as back: it sets RESULT_OK with the amount in
        // chat_group_get_money.
        result.findViewById<ViewGroup>(R.id.header).getChildAt(0).performClick()
        val back = shadowOf(result).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(result).resultCode)
        assertEquals(bean.hongbao_money, back.getStringExtra("chat_group_get_money"))
        // Robolectric does not return results by itself, so the result is handed to the chat page
        // by hand, which opens the arrived dialog.
        shadowOf(chat).receiveResult(next, Activity.RESULT_OK, back)
        val arrived = popup(chat, ChatGroupRedArrivedDialog::class.java)!!
        waitUntil { texts(arrived).contains("+${bean.hongbao_money}元") }
        val lottie = arrived.findViewById<LottieAnimationView>(R.id.lottieView)
        waitUntil { lottie.composition != null }
        lottie.drawable.setVisible(true, false) // the window's visibility pass, which Robolectric leaves out
        // Each pass advances one second until page 10015 has exactly one show report.
        waitUntil { tick(1); shown("10015") == 1 }
    }

    @Test
    fun secondTapWhileTakingIsRefused() {
        val chat = openGroup(2, G2)
        val pos = envelope(chat)
        tap(chat, pos)
        // The second click lands while the first take is still pending, so it only shows the
        // refusal toast.
        chatList(chat).findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.iv_bg_red_envelope).performClick()
        assertEquals("该红包领取中，请勿重复领取！", ShadowToast.getTextOfLatestToast())
        // The first take must still finish and open the result page.
        waitUntil { shadowOf(chat).nextStartedActivityForResult != null }
    }

    @Test
    fun expiredNewerRedShowsExpiredMessage() {
        val chat = openGroup(1, "新人福利群")
        val items = items(chat)
        // The last hb_type 4 envelope in the type-1 group.
        val pos = items.indexOfLast { it is MessageLeftRedEnvelopeBean && it.hb_type == 4 }
        // Moves the server clock forward 31 minutes, so the server treats the envelope as expired.
        AppServer.advanceTime(31 * 60_000L)
        tap(chat, pos)
        // The first tap only updates the row's status to 3; the expired toast comes from the
        // second tap.
        waitUntil { (items[pos] as MessageLeftRedEnvelopeBean).hb_status == 3 }
        tap(chat, pos)
        assertEquals("该红包已过期！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sendLineAppendsOwnBubbleAndReplyThenBackFinishes() {
        // The own bubble copies name and avatar from UserCache, as the assertion below checks.
        UserCache.getInstance().apply { nickname = "小明"; headImg = "a.png" }
        val chat = openGroup(2, G2)
        chat.findViewById<View>(R.id.includeBottom).performClick()
        val input = popup(chat, ChatGroupInputDialog::class.java)!!
        input.dismiss() // the keyboard went
        chat.findViewById<View>(R.id.includeBottom).performClick()
        // A second bar tap shows the same dialog instance again instead of a new one.
        assertTrue(input.isShow)
        // An empty send is refused with a toast and adds no row.
        input.findViewById<View>(R.id.tvSend).performClick()
        assertEquals(chat.getString(R.string.chat_group_what_you_say), ShadowToast.getTextOfLatestToast())
        val n = items(chat).size
        find(input, EditText::class.java)!!.setText("你好")
        input.findViewById<View>(R.id.tvSend).performClick()
        // The own bubble is added at once, at the old list end.
        val mine = items(chat)[n] as MessageRightTextBean
        assertEquals(listOf("你好", "小明", "a.png"), listOf(mine.msg, mine.name, mine.touxiang))
        waitUntil { items(chat).size > n + 1 }
        // Rows after the own bubble are replies, all left-side text messages.
        assertTrue(items(chat).drop(n + 1).all { it is MessageLeftTextBean })
        // UserCache is shared, so it is cleared for later tests.
        UserCache.getInstance().apply { nickname = null; headImg = null }
        chat.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(chat.isFinishing)
    }

    @Test
    fun inputDialogsLeaveNoKeyboardWatchOnThePageOnceClosed() {
        val chat = openGroup(2, G2)
        // Counts the decor view's global-layout listeners by reflection, which is how keyboard
        // watches are registered on the page.
        val field = ViewTreeObserver::class.java.getDeclaredField("mOnGlobalLayoutListeners").apply { isAccessible = true }
        fun watches() = field.get(chat.window.decorView.viewTreeObserver)
            ?.let { it.javaClass.getDeclaredMethod("size").apply { isAccessible = true }.invoke(it) as Int } ?: 0
        val before = watches()
        val bar = chat.findViewById<ViewGroup>(R.id.includeBottom)
        // Each round opens the dialog, types text, dismisses it and sends from the bar; the test
        // expects the second round to build a new dialog.
        repeat(2) {
            bar.performClick()
            val input = popup(chat, ChatGroupInputDialog::class.java)!!
            tick(0) // shown
            find(input, EditText::class.java)!!.setText("你好")
            input.dismiss() // the keyboard went
            bar.getChildAt(1).performClick() // sent from the bar, so the next tap builds a new dialog
            tick(1)
        }
        // Equal counts mean each closed dialog removed the listener it had added.
        assertEquals(before, watches())
    }

    @Test
    fun pullLoadsOlderOnTopAndRandomMessagesBringAnAdRow() {
        // A random message is fetched every 2 seconds, and an ad row is expected after 2 of them.
        AppServer.setConfig("ad_msg_rate", 2)
        AppServer.setConfig("appear_ad_msg_num", 2)
        val chat = openGroup(2, G2)
        ctl.pause().resume() // a page bound before attach skipped its schedule
        val first = items(chat)[0]
        val n = items(chat).size
        chatList(chat).scrollToPosition(0)
        tick(0)
        val pull = chat.findViewById<View>(R.id.refreshLayout)
        // ACTION_DOWN at y 10, ACTION_MOVE to 60 and then to 400, and ACTION_UP at 400 make a pull
        // far enough to load older messages.
        for ((a, y) in listOf(0 to 10f, 2 to 60f, 2 to 400f, 1 to 400f)) pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 50f, y, 0))
        waitUntil { items(chat).size == n + 10 }
        // Ten older rows go above, so the former first row is now at index 10.
        assertSame(first, items(chat)[10])
        grow(chat, 2)
        // After the first growth, only one of the two random messages has arrived, so there is no
        // ad row yet.
        assertTrue(items(chat).none { it is MessageLeftADBean })
        grow(chat, 2)
        waitUntil { items(chat).last() is MessageLeftADBean }
        // Ten older rows, two random messages and one ad row: n + 13.
        assertEquals(n + 13, items(chat).size)
    }

    @Test
    fun tappingARedWhileARandomMessageLoadsKeepsRandomMessagesComing() {
        // One random message per second.
        AppServer.setConfig("ad_msg_rate", 1)
        val chat = openGroup(2, G2)
        ctl.pause().resume()
        val rv = chatList(chat)
        val pos = envelope(chat)
        rv.scrollToPosition(pos)
        waitUntil { rv.findViewHolderForAdapterPosition(pos) != null }
        tick(1) // the next random message is asked for
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.iv_bg_red_envelope).performClick()
        // A new row must still arrive after the tap, so the take does not stop the random-message
        // schedule.
        grow(chat, 1)
    }

    @Test
    fun spellSpeedEnvelopeExpiresAfterItsCountdownAndNextRedArrives() {
        val chat = openGroup(3, "拼手速红包群")
        val red = items(chat)[envelope(chat)] as MessageLeftRedEnvelopeBean
        // The server clock moves past the envelope's countdown; the page's own countdown still
        // runs on the virtual clock.
        AppServer.advanceTime(31_000)
        // A 40-second limit, each pass advancing one virtual second until the row turns expired
        // (status 3).
        waitUntil(40_000) { tick(1); red.hb_status == 3 }
        // After the expiry, a different open envelope must appear.
        waitUntil { items(chat).any { it is MessageLeftRedEnvelopeBean && it !== red && it.hb_status == 1 } }
    }

    @Test
    fun videoFinishedEventTakesAdRedIntoArrivedDialog() {
        // Every random message is an envelope, one arrives per second, and an ad row does not
        // appear within the 99-message limit; the refresh loads this config before the page opens.
        AppServer.setConfig("red_chance", 1.0)
        AppServer.setConfig("ad_msg_rate", 1)
        AppServer.setConfig("appear_ad_msg_num", 99)
        var done = false
        AppConfig.refresh { done = true }
        waitUntil { done }
        val chat = openGroup(2, G2)
        ctl.pause().resume()
        // Adds rows one second at a time until the newest is an hb_type 2 envelope.
        while ((items(chat).last() as? MessageLeftRedEnvelopeBean)?.hb_type != 2) grow(chat, 1)
        tap(chat, items(chat).size - 1)
        // Tapping this envelope opens a transition dialog instead of taking it directly.
        assertTrue(texts(popup(chat, ADTransitionDialog::class.java)!!).contains("观看5s广告即可到账"))
        val before = AppServer.balance()
        val page = (chat as FragmentActivity).supportFragmentManager.fragments.first { it is ChatGroupFragment }
        // The event carries the page's hashCode, so the fragment can tell the event is meant for
        // it.
        EventBus.getDefault().post(ChatGroupFinishEvent(page.hashCode(), 24002, 10002))
        waitUntil { popup(chat, ChatGroupRedArrivedDialog::class.java) != null }
        assertNotEquals(before, AppServer.balance())
    }

    @Test
    fun withdrawButtonOpensEntryAndProgressOpensTipOrLottery() {
        // One take before opening makes the progress read 0/5.
        post("chat_group/take_newer_red")
        val chat = openGroup(2, G2)
        assertEquals("0/5", chat.findViewById<TextView>(R.id.tv_progress_radio).text.toString())
        chat.findViewById<View>(R.id.btn_money).performClick()
        assertNotNull(popup(chat, ADPlanRedPaperDialog::class.java))
        chat.findViewById<View>(R.id.includeMoneyWithdrawProgress).performClick()
        waitUntil { texts(popup(chat, ChatGroupMoneyWithdrawTipDialog::class.java)!!).containsAll(listOf("再看5个视频即可现金打款", "今日剩余3次打款机会")) }
        // Five reward-video posts fill the progress, so a newly opened page leads to the lottery
        // instead of the tip.
        repeat(5) { post("reward/video") }
        val full = openGroup(2, G2) as FragmentActivity
        // Gives the new page one second to load its progress before the click.
        tick(1)
        full.findViewById<View>(R.id.includeMoneyWithdrawProgress).performClick()
        waitUntil { full.supportFragmentManager.fragments.any { it is NineLotteryFragment } }
    }

    @Test
    fun withdrawTipContinueRunsTheCallersAction() {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var continued = false
        ChatGroupMoneyWithdrawTipDialog.show(a, 2, 3) { continued = true }
        val tip = popup(a, ChatGroupMoneyWithdrawTipDialog::class.java)!!
        ((tip.popupImplView as ViewGroup).getChildAt(2)).performClick()
        assertTrue(continued)
        // Continuing also closes the dialog.
        assertFalse(tip.isShow)
    }

    @Test
    fun textRowsBindWithoutMessageOrText() {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val left = DataBindingUtil.inflate<ChatGroupLeftTextViewBinding>(a.layoutInflater, R.layout.chat_group_left_text_view, null, false)
        val right = DataBindingUtil.inflate<ChatGroupRightTextViewBinding>(a.layoutInflater, R.layout.chat_group_right_text_view, null, false)
        // The first binding runs with no bean set at all, then again with empty beans.
        left.executePendingBindings()
        right.executePendingBindings()
        left.setMessage(MessageLeftTextBean())
        right.setMessageRight(MessageRightTextBean())
        left.executePendingBindings()
        right.executePendingBindings()
        // A missing message binds as an empty string, not as the text "null".
        assertEquals("", left.tvMsg.text.toString())
        assertEquals("", right.msgText.text.toString())
    }

    @Test
    fun firstEntryOfTheDayShowsInterstitialOnce() {
        // An empty stored value makes the next entry the first of the day.
        ConfigStore.encodeString("KEY_ENTER_CHAT_GROUP", "")
        freshInterstitial()
        openGroup(2, G2)
        waitUntil { shown("10014") == 1 }
        openGroup(2, G2)
        tick(1)
        // The second entry, after a virtual second, adds no show for page 10014.
        assertEquals(1, shown("10014"))
    }

    @Test
    fun resultPageShowsShakeHandsOnlyForNotNewerRedWithFiveYuan() {
        // Each pair expands to JSON: "false,5" becomes {"is_newer_red":false,"user_money":5}. Only
        // a not-newer envelope with 5 expects the dialog; 4.99 and a newer one with 9 do not.
        for ((json, shows) in listOf("false,5" to true, "false,4.99" to false, "true,9" to false)) {
            val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val args = bundleOf("chat_group_take_red_result" to "{\"is_newer_red\":${json.replace(",", ",\"user_money\":")}}")
            BaseReplaceFragmentActivity.show(ChatGroupResultFragment().apply { arguments = args }, home)
            val r = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            // One virtual second for the page to decide whether the shake-hands dialog appears.
            tick(1)
            assertEquals(shows, popup(r, ChatGroupShakeHandsDialog::class.java) != null)
        }
    }
}
