package com.garrilix.feed.chat

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.feed.AppTest
import com.garrilix.feed.R
import com.garrilix.feed.chat_group.bean.MessageLeftRedEnvelopeBean
import com.garrilix.feed.ui.activity.MainActivity
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.server.AppServer
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ChatTest : AppTest() {

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun chatList(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerView)

    private fun openGroup(type: Int, name: String): Activity {
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        unnamed.RedPaperRouter.open(home, type, name)
        val chat = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitUntil { texts(chat.window.decorView).any { it.startsWith("$name(") } }
        return chat
    }

    private fun items(a: Activity) = (chatList(a).adapter as MultiTypeAdapter).items

    private fun envelope(chat: Activity): Int = items(chat)
        .indexOfLast { it is MessageLeftRedEnvelopeBean && it.hb_status == 1 && it.hb_type != 4 }

    private fun tap(chat: Activity, pos: Int) {
        val rv = chatList(chat)
        rv.scrollToPosition(pos)
        waitUntil { rv.findViewHolderForAdapterPosition(pos) != null }
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.iv_bg_red_envelope).performClick()
    }

    @Test
    fun openGroupFromHomeListLoadsTitleMoneyAndMessages() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.rvRedPaper)
        waitUntil { (list.adapter?.itemCount ?: 0) > 1 }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == BaseReplaceFragmentActivity::class.java.name }
        val chat = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, intent).setup().get()
        waitUntil { texts(chat.window.decorView).any { it.matches(Regex(".+\\(\\d+\\)")) } }
        assertTrue((chatList(chat).adapter?.itemCount ?: 0) >= 6)
        assertTrue(envelope(chat) >= 0)
    }

    @Test
    fun takeRedEnvelopeOpensResultPageWithList() {
        val chat = openGroup(2, "天天红包群")
        val before = AppServer.balance()
        tap(chat, envelope(chat))
        var next: Intent? = null
        waitUntil { shadowOf(chat).nextStartedActivityForResult?.intent?.also { next = it } != null }
        assertNotEquals(before, AppServer.balance())
        val result = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, next).setup().get()
        waitUntil { (chatList(result).adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun secondTapWhileTakingIsRefused() {
        val chat = openGroup(2, "天天红包群")
        val pos = envelope(chat)
        tap(chat, pos)
        chatList(chat).findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.iv_bg_red_envelope).performClick()
        assertEquals("该红包领取中，请勿重复领取！", ShadowToast.getTextOfLatestToast())
        waitUntil { shadowOf(chat).nextStartedActivityForResult != null }
    }

    @Test
    fun expiredNewerRedShowsExpiredMessage() {
        val chat = openGroup(1, "新人福利群")
        val items = items(chat)
        val pos = items.indexOfLast { it is MessageLeftRedEnvelopeBean && it.hb_type == 4 }
        AppServer.advanceTime(31 * 60_000L)
        tap(chat, pos)
        waitUntil { (items[pos] as MessageLeftRedEnvelopeBean).hb_status == 3 }
        tap(chat, pos)
        assertEquals("该红包已过期！", ShadowToast.getTextOfLatestToast())
    }
}
