/*
 * Tests the ad presenters and the PopupLauncher ad entry points against AppServer, under
 * Robolectric. prime runs before each test. It records t0, sets a price per ad kind (splash 30,
 * full-screen 20, reward 50), loads the server config and builds a plain activity. restore clears
 * those prices and puts config, VIP and ad state back to defaults, because all of them are
 * process-wide. Presenter callbacks append strings to calls, so a test can compare the whole order
 * of replies. events() keeps only tracker events logged at or after t0. fresh and setField use
 * reflection to rebuild a singleton or swap an ad loader, so a test sees a first construction or a
 * failing load.
 */
package com.garrilix.feed.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAdSdk.KIND_FULL_SCREEN
import com.bytedance.sdk.openadsdk.TTAdSdk.KIND_REWARD_VIDEO
import com.bytedance.sdk.openadsdk.TTAdSdk.KIND_SPLASH
import com.garrilix.ad.msdk.presenter.BestInterFullSplashAdPresenter
import com.garrilix.ad.msdk.presenter.InnerSplashPresenter
import com.garrilix.ad.msdk.presenter.LoaderRewardNoPlayAgainPresenter
import com.garrilix.ad.msdk.presenter.LoaderSplashPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.CommonApp
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.feed.AppTest
import com.garrilix.feed.ui.activity.MainActivity
import com.garrilix.server.AppServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import unnamed.AdEventTracker
import unnamed.AdListener
import unnamed.AppConfigModel
import unnamed.BannerFeedBean
import unnamed.ClickUtils
import unnamed.ConfigStore
import unnamed.NativeFeedBean
import unnamed.PopupLauncher
import unnamed.SingletonHolder
import unnamed.AppConfig as ServerConfig

class AdsTest : AppTest() {
    private lateinit var activity: Activity
    /**
     * Start time of the current test. events() drops anything older, because
     * AdEventTracker.events() returns events from every test run in this process.
     */
    private var t0 = 0L
    private val calls = mutableListOf<String>()
    /**
     * Records each ShowCallback reply as "success type ecpm", "skip type" or "fail type", in
     * arrival order.
     */
    private val best = object : BestInterFullSplashAdPresenter.ShowCallback {
        override fun onSuccess(type: Int, ecpm: String?) { calls += "success $type $ecpm" }
        override fun onSkip(type: Int) { calls += "skip $type" }
        override fun onFail(type: Int) { calls += "fail $type" }
    }

    @Before
    fun prime() {
        t0 = System.currentTimeMillis()
        ClickUtils.resetClick()
        // Splash at 30 beats full-screen at 20, which the first best-of show relies on.
        mapOf(KIND_SPLASH to "30", KIND_FULL_SCREEN to "20", KIND_REWARD_VIDEO to "50").forEach(TTAdSdk::setStandInEcpm)
        // With no key, config() only refreshes ServerConfig from the server and waits for it to
        // finish, so each test starts with the current server config loaded.
        config()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun restore() {
        // A null price makes that kind unpriced again, so prices set here or by a test do not leak
        // into the next test.
        listOf(KIND_SPLASH, KIND_FULL_SCREEN, KIND_REWARD_VIDEO).forEach { TTAdSdk.setStandInEcpm(it, null) }
        // ServerConfig, AppConfig and the ad state are static, so later tests would otherwise
        // inherit VIP or restricted-ad settings.
        ServerConfig.appConfig = AppConfigModel()
        AppConfig.setVip(false)
        AppConfig.updateAdState(0)
    }

    @Test
    fun bestOfShowsTheHigherEcpmAndATieGoesToInterFull() {
        // A rebuilt singleton preloads both ads again instead of reusing ads an earlier test left
        // loaded.
        fresh(BestInterFullSplashAdPresenter, BestInterFullSplashAdPresenter::class.java)
        // The counter goes from 0 to 2 over the two shows below (asserted at the end), so each
        // showBestAd adds one.
        ConfigStore.encodeInt("cur_splash_mix_times", 0)
        val box = FrameLayout(activity).apply { visibility = View.GONE }
        showBest(box)
        // First show: the splash at 30 wins over the inter-full at 20, so the reply is success
        // type 1 with ecpm 30, followed by skip type 1. The box is still GONE afterwards.
        waitUntil { calls.size == 2 }
        assertEquals(listOf("success 1 30", "skip 1"), calls)
        assertEquals(View.GONE, box.visibility)
        // The splash price is now equal to the inter-full price of 20. On this tie the inter-full
        // is expected to win, reported as success type 2 with ecpm 20.
        TTAdSdk.setStandInEcpm(KIND_SPLASH, "20")
        showBest(box)
        waitUntil { calls.size >= 3 }
        assertEquals("success 2 20", calls[2])
        assertEquals(2, ConfigStore.decodeInt("cur_splash_mix_times", 0))
    }

    @Test
    fun bestOfShowsTheLoadedSplashWhenTheInterFullFailsAndNoPriceReads() {
        fresh(BestInterFullSplashAdPresenter, BestInterFullSplashAdPresenter::class.java)
        // With both prices removed, neither ad has a price to compare.
        listOf(KIND_SPLASH, KIND_FULL_SCREEN).forEach { TTAdSdk.setStandInEcpm(it, null) }
        val interFull = BestInterFullSplashAdPresenter::class.java.getDeclaredField("interFullPresenter")
            .apply { isAccessible = true }.get(BestInterFullSplashAdPresenter.getInstance(activity))
        // Only the inter-full loader is swapped. The splash keeps its own loader, so it still
        // loads and is shown with a null ecpm.
        setField(interFull, "adNative", failingNative())
        showBest(FrameLayout(activity))
        waitUntil { calls.size == 2 }
        assertEquals(listOf("success 1 null", "skip 1"), calls)
    }

    @Test
    fun bestOfReportsSuccessTypeZeroWhenAdsOffOrMixTimesZero() {
        CommonApp.instance.setCloseAllAd(true)
        showBest(FrameLayout(activity))
        // No waitUntil is needed: with all ads closed, the "success 0 0" reply arrives before
        // showBestAd returns.
        assertEquals(listOf("success 0 0"), calls)
        CommonApp.instance.setCloseAllAd(false)
        // A mix count of 0 from the server config gives the same immediate type-0 reply.
        config("splash_interfull_mix_ad_times", 0)
        showBest(FrameLayout(activity))
        assertEquals(listOf("success 0 0", "success 0 0"), calls)
    }

    @Test
    fun splashLoaderShowsItsAdAndRetriesAFailedLoadTwicePerLife() {
        val p = LoaderSplashPresenter(activity)
        // The presenter loads on construction, so the first taskAd already returns an ad.
        assertNotNull(taskAd(p))
        p.showAd(FrameLayout(activity), object : LoaderSplashPresenter.SplashCallback {
            override fun success() { calls += "show" }
            override fun onClose() { calls += "close" }
        })
        waitUntil { calls.size == 2 }
        assertEquals(listOf("show", "close"), calls)
        var loads = 0
        // The replacement loader counts splash loads and posts a no-fill failure to the main
        // looper for each one; the other load kinds do nothing.
        setField(p, "ttAdNative", object : TTAdNative {
            override fun loadSplashAd(s: AdSlot, l: TTAdNative.CSJSplashAdListener, t: Int) {
                loads++
                Handler(Looper.getMainLooper()).post { l.onSplashLoadFail(CSJAdError(40000, "no fill")) }
            }
            override fun loadRewardVideoAd(s: AdSlot, l: TTAdNative.RewardVideoAdListener) {}
            override fun loadFullScreenVideoAd(s: AdSlot, l: TTAdNative.FullScreenVideoAdListener) {}
            override fun loadFeedAd(s: AdSlot, l: TTAdNative.FeedAdListener) {}
        })
        // One taskAd call makes three loads: the first plus two retries, all failing, so it
        // returns null.
        assertNull(taskAd(p))
        assertEquals(3, loads)
        // Each retry logs count_splash_re_load, and their last values read "1" then "0". Only one
        // load-fail event is logged for the whole failed run.
        assertEquals(listOf("1", "0"), events("count_splash_re_load").map { it.values.last() })
        assertEquals(1, events("count_splash_load_fail").size)
        // The retries are used up for this presenter's life, so another taskAd makes exactly one
        // load, taking the count from 3 to 4.
        assertNull(taskAd(p))
        assertEquals(4, loads)
    }

    @Test
    fun splashTaskAdGetsNullWhenTheRenderFailsOrIsNotHandedOn() {
        TTAdSdk.setStandInEcpm(KIND_SPLASH, null) // an unpriced ad is never reused, so each taskAd loads
        val p = LoaderSplashPresenter(activity)
        // This loader turns each splash render success into a render failure, so taskAd returns
        // null.
        setField(p, "ttAdNative", failingNative())
        assertNull(taskAd(p))
        // A normal loader from the ad manager, so the render now succeeds.
        setField(p, "ttAdNative", TTAdSdk.getAdManager().createAdNative(activity))
        ConfigStore.encodeInt("KEY_TO_MAIN_ACTIVITY", 1) // MainActivity in an earlier test sets 0
        // Even with the render succeeding, KEY_TO_MAIN_ACTIVITY at 1 and storeKpSwitch off make
        // taskAd return null.
        config("storeKpSwitch", false)
        assertNull(taskAd(p))
    }

    @Test
    fun mainActivityPreloadsTheInnerSplash() {
        AppServer.setConfig("cpadSwitchMrscjrsy", 0)
        // Resetting the singleton makes MainActivity's getInstance build and preload a new
        // presenter, which gives a load-success event after t0.
        fresh(InnerSplashPresenter, InnerSplashPresenter::class.java)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { events("count_splash_load_success").isNotEmpty() }
        // The splash_ready event carries one value, the name of the activity that asked for the
        // preload.
        assertEquals(listOf("MainActivity"), events("splash_ready").map { it.values.single() })
    }

    @Test
    fun rewardVideoPlaysAndTheServerGrantsTheReward() {
        // The success callback receives the position from RewardVideoParam (7) once the video
        // plays and the server grants the reward.
        PopupLauncher.showRewardVideo(activity, RewardVideoParam(position = 7, taskId = "t1"), { calls += "reward $it" }, { calls += "fail $it" })
        waitUntil { calls.isNotEmpty() }
        assertEquals(listOf("reward 7"), calls)
        assertEquals(1, events("count_reward_video_load_show").size)
    }

    @Test
    fun vipOrRewardSwitchOneRewardsAtOnce() {
        // A VIP user gets the reward callback without any video being shown.
        AppConfig.setVip(true)
        PopupLauncher.showRewardVideo(activity, RewardVideoParam(position = 8), { calls += "reward $it" })
        waitUntil { calls.size == 1 }
        AppConfig.setVip(false)
        // With VIP off, rewardGoldAdSwitch 1 also rewards at once; across both calls no load-show
        // event is logged.
        config("rewardGoldAdSwitch", 1)
        PopupLauncher.showRewardVideo(activity, RewardVideoParam(position = 9), { calls += "reward $it" })
        waitUntil { calls.size == 2 }
        assertEquals(listOf("reward 8", "reward 9"), calls)
        assertTrue(events("count_reward_video_load_show").isEmpty())
    }

    @Test
    fun aCachedRewardAdYoungerThanTenMinutesIsReused() {
        val p = LoaderRewardNoPlayAgainPresenter(activity)
        // Waiting for the constructor's load to succeed means the first awaitReward takes the
        // cached ad.
        waitUntil { events("count_reward_video_load_success").isNotEmpty() }
        val first = awaitReward(p)
        // A second request while the cache is fresh returns the same ad object, and no second load
        // event appears.
        assertSame(first, awaitReward(p))
        assertEquals(1, events("count_reward_video_load").size)
        // Moving cacheTime back 600 000 ms (ten minutes) makes the cached ad count as too old.
        LoaderRewardNoPlayAgainPresenter::class.java.getDeclaredField("cacheTime").apply { isAccessible = true }
            .setLong(p, System.currentTimeMillis() - 600_000)
        val next = awaitReward(p)
        // The expired cache leads to a new load: a different ad object, and two load events in
        // total.
        assertTrue(next != null && next !== first)
        assertEquals(2, events("count_reward_video_load").size)
    }

    @Test
    fun nativeFeedAdShowsClosesAndIsHiddenWhenAdsAreRestricted() {
        val box = FrameLayout(activity)
        PopupLauncher.showFeedAdNative(activity, box, NativeFeedBean(moduleType = "聊天群消息"), object : AdListener {
            override fun onAdVisibilityChanged(visible: Boolean) { calls += "visible $visible" }
            override fun onAdShow() { calls += "show" }
        })
        waitUntil { calls.isNotEmpty() }
        // A shown native feed ad leaves two children in the box; the click on child 1 closes it.
        assertEquals(2, box.childCount)
        box.getChildAt(1).performClick()
        // Closing reports visibility false after the show, and hides the box.
        assertEquals(listOf("show", "visible false"), calls)
        assertEquals(View.GONE, box.visibility)
        // Ad state 1 restricts ads, so the next feed ad container is hidden at once, with no wait.
        AppConfig.updateAdState(1)
        val other = FrameLayout(activity)
        PopupLauncher.showFeedAdNative(activity, other, NativeFeedBean(moduleType = "m"))
        assertEquals(View.GONE, other.visibility)
    }

    @Test
    fun bannerFeedAdFillsItsContainer() {
        // The container starts INVISIBLE, so the wait checks both that the banner was added and
        // that the container was made visible.
        val box = FrameLayout(activity).apply { visibility = View.INVISIBLE }
        PopupLauncher.showFeedAd(activity, box, BannerFeedBean(moduleType = "聊天群结果页"))
        waitUntil { box.childCount == 1 && box.visibility == View.VISIBLE }
    }

    @Test
    fun interstitialAndFullScreenAdsShowThenCloseOrFailWhenRestricted() {
        // Builds callbacks that log their tag together with the ad id they receive, e.g. "show
        // 10018".
        val record = { tag: String -> { id: Int -> calls += "$tag $id"; Unit } }
        PopupLauncher.showInteractionAd(activity, 10018, record("show"), record("close"), record("fail"))
        waitUntil { calls.size == 2 }
        PopupLauncher.showFullScreenAd(activity, 1015, record("show"), record("close"), record("fail"))
        waitUntil { calls.size == 4 }
        // Once ads are restricted, the interstitial reports fail with its id before
        // showInteractionAd returns, with no show or close.
        AppConfig.updateAdState(1)
        PopupLauncher.showInteractionAd(activity, 10014, record("show"), record("close"), record("fail"))
        assertEquals(listOf("show 10018", "close 10018", "show 1015", "close 1015", "fail 10014"), calls)
    }

    private fun showBest(box: FrameLayout) {
        // Clears click state before every show, so two shows in one test start from the same
        // state.
        ClickUtils.resetClick()
        BestInterFullSplashAdPresenter.getInstance(activity).showBestAd(activity, "5000_10017", box, best)
    }

    private fun config(key: String? = null, value: Any? = null) {
        // Setting a key on AppServer changes only the server side; the refresh below brings it
        // into ServerConfig.
        if (key != null) AppServer.setConfig(key, value)
        var done = false
        ServerConfig.refresh { done = true }
        waitUntil { done }
    }

    private fun events(name: String) = AdEventTracker.events().filter { it.name == name && it.time >= t0 }

    /**
     * taskAd runs as a coroutine on the main dispatcher, which needs the main looper to be idled.
     * waitUntil drives the looper until the Deferred completes, so runBlocking only collects the
     * result and does not block a looper that still has work.
     */
    private fun taskAd(p: LoaderSplashPresenter) =
        CoroutineScope(Dispatchers.Main).async { p.taskAd(activity) }.let { d -> waitUntil { d.isCompleted }; runBlocking { d.await() } }

    /**
     * The coroutine runs on IO, but waitUntil still idles the main looper, where the presenter's
     * callbacks are posted.
     */
    private fun awaitReward(p: LoaderRewardNoPlayAgainPresenter) =
        CoroutineScope(Dispatchers.IO).async { p.awaitRewardAd(activity) }.let { d -> waitUntil { d.isCompleted }; runBlocking { d.await() } }

    /**
     * Overwrites a private field declared on the target's own class.
     */
    private fun setField(target: Any, name: String, value: Any?) =
        target.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(target, value)

    /** The stand-in loader, except that splash renders fail and inter-full loads fail. */
    private fun failingNative(): TTAdNative {
        // Every call not overridden below goes to a real loader from the ad manager.
        val real = TTAdSdk.getAdManager().createAdNative(activity)
        return object : TTAdNative by real {
            override fun loadSplashAd(s: AdSlot, l: TTAdNative.CSJSplashAdListener, t: Int) =
                real.loadSplashAd(s, object : TTAdNative.CSJSplashAdListener by l {
                    // The real splash load runs, but a render success is reported to the caller as
                    // a render failure (code 40001).
                    override fun onSplashRenderSuccess(ad: CSJSplashAd) = l.onSplashRenderFail(ad, CSJAdError(40001, "render fail"))
                }, t)
            override fun loadFullScreenVideoAd(s: AdSlot, l: TTAdNative.FullScreenVideoAdListener) {
                // Every full-screen load fails with no-fill, posted to the main looper just as a
                // real load reply would be.
                Handler(Looper.getMainLooper()).post { l.onError(40000, "no fill") }
            }
        }
    }

    /** A new process's singleton: the next getInstance builds (and preloads) afresh. */
    private fun fresh(holder: SingletonHolder<*, *>, type: Class<*>) {
        // Sets the holder's cached instance to null and its creator to a lambda that calls the
        // type's private Activity constructor, so the next getInstance constructs a new object.
        val ctor = type.getDeclaredConstructor(Activity::class.java).apply { isAccessible = true }
        for ((name, value) in listOf("instance" to null, "creator" to { a: Activity -> ctor.newInstance(a) }))
            SingletonHolder::class.java.getDeclaredField(name).apply { isAccessible = true }.set(holder, value)
    }
}
