/*
 * Checks three app rules under Robolectric. Coin requests made through YunDongCoinViewModel and
 * RequestManager must follow the balance and remaining count that AppServer keeps, and then fail
 * in two distinct ways. DateUtils.hasFlag must follow dates stored in ConfigStore, and ClickUtils
 * must drop clicks inside its windows. Time moves only through Robolectric's clock.
 */
package com.garrilix.feed.lib

import android.os.Looper
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.tx.WithdrawCoinBean
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.feed.AppTest
import com.garrilix.feed.viewmodel.YunDongCoinViewModel
import com.garrilix.server.AppServer
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import unnamed.ClickUtils
import unnamed.ConfigStore
import unnamed.DateUtils
import java.math.BigDecimal
import java.time.Duration

class NetRulesTest : AppTest() {

    @Test
    fun coinRequestsFollowServerStateThenFail() {
        val vm = YunDongCoinViewModel()
        val beans = mutableListOf<WithdrawCoinBean>()
        // Every posted bean is appended, so beans.size counts finished requests and waitUntil can
        // wait for the n-th one.
        vm.withdrawCoinLiveData.observeForever { beans += it }
        for (n in 1..5) {
            val before = BigDecimal(AppServer.balance())
            vm.requestRandomCoin(30, "kszq")
            waitUntil { beans.size == n }
            val b = beans.last()
            // BigDecimal equality also compares scale, so the new balance must match the sum
            // including its decimals (1.0 and 1.00 differ).
            assertEquals(BigDecimal(AppServer.balance()), before + BigDecimal(b.hongbaoMoney))
            assertEquals(AppServer.balance(), b.userMoney)
            // remainNum must run 4, 3, 2, 1, 0 over the five rounds.
            assertEquals(listOf(30, 5 - n), listOf(b.coin, b.remainNum))
        }
        // A sixth request must set failLiveData to true and post no bean.
        vm.requestRandomCoin(30, "kszq")
        waitUntil { vm.failLiveData.value == true }
        assertEquals(5, beans.size)
        val fails = mutableListOf<RequestFailModel>()
        val onMain = mutableListOf<Boolean>()
        val cb = RequestManagerFailKT<WithdrawCoinBean>({ fail("no coins left") }, {
            fails += it; onMain += Looper.myLooper() == Looper.getMainLooper()
        })
        RequestManager.get(vm).getRandomCoin(30, "kszq", cb)
        waitUntil { fails.size == 1 }
        assertEquals(listOf(4201, "今日红包已发放完"), listOf(fails[0].errCode, fails[0].errMsg))
        // The server's refusal (code 4201) shows no toast. After AppServer.stop() the failure has
        // code -1 and its errMsg is toasted, and both failures arrive on the main looper.
        assertNull(ShadowToast.getTextOfLatestToast())
        AppServer.stop()
        RequestManager.get(vm).getRandomCoin(30, "kszq", cb)
        waitUntil { fails.size == 2 }
        assertEquals(-1, fails[1].errCode)
        assertEquals(fails[1].errMsg, ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(true, true), onMain)
    }

    @Test
    fun onceADayFlagsReadTheChatPagesDates() {
        // Flag 64 is true only when KEY_ENTER_CHAT_GROUP_RESULT holds today's date, and flag 63
        // only when KEY_ENTER_CHAT_GROUP does; an empty value or an old date gives false.
        ConfigStore.encodeString("KEY_ENTER_CHAT_GROUP", "")
        ConfigStore.encodeString("KEY_ENTER_CHAT_GROUP_RESULT", "2000-01-01")
        assertFalse(DateUtils.hasFlag(63) || DateUtils.hasFlag(64))
        ConfigStore.encodeString("KEY_ENTER_CHAT_GROUP_RESULT", DateUtils.getCurrentDate())
        assertTrue(DateUtils.hasFlag(64) && !DateUtils.hasFlag(63))
        ConfigStore.encodeString("KEY_ENTER_CHAT_GROUP", DateUtils.getCurrentDate())
        assertTrue(DateUtils.hasFlag(63))
    }

    @Test
    fun clicksWithinTheWindowAreDropped() {
        ClickUtils.resetClick()
        assertTrue(ClickUtils.isClickAllowed())
        assertFalse(ClickUtils.isClickAllowed())
        ShadowSystemClock.advanceBy(Duration.ofMillis(499))
        assertFalse(ClickUtils.isClickAllowed())
        // Dropped clicks don't restart the window: 500 ms after the last allowed click, not after
        // the dropped ones, the click passes.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        assertTrue(ClickUtils.isClickAllowed())
        // Each key keeps its own time, so lib-b passes right after lib-a, and an 800 ms window
        // ends at exactly 800 ms.
        assertTrue(ClickUtils.check("lib-a", 800) && ClickUtils.check("lib-b", 800))
        ShadowSystemClock.advanceBy(Duration.ofMillis(799))
        assertFalse(ClickUtils.check("lib-a", 800))
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        assertTrue(ClickUtils.check("lib-a", 800))
    }
}
