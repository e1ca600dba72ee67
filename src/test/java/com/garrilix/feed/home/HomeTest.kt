/*
 * Exercises the home activity, settings pages, update dialog, about page and SMS verification page
 * in Robolectric against the test server. prime() resets the persisted launch, interstitial,
 * return-counter, music and agreement flags, clears click and login state, and drops the default
 * EventBus. Pages hosted as fragments are reached by starting them from an activity, taking the
 * next started intent and building a BaseReplaceFragmentActivity from it. views() and texts()
 * flatten the view tree for text checks, and rows() waits for a list to reach an exact row count
 * before tap() clicks a row. Most results arrive asynchronously, so tests wait for a condition
 * instead of asserting at once.
 */
package com.garrilix.feed.home

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.ProgressBar
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.app.AppStatus
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.event.AuthCloseEvent
import com.garrilix.common.event.UpdateUserInfoEvent
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.feed.AppTest
import com.garrilix.feed.deviceMusicPlayer
import com.garrilix.feed.R
import com.garrilix.feed.ui.activity.MainActivity
import com.garrilix.feed.ui.activity.MessageAuthActivity
import com.garrilix.feed.ui.dialog.WithdrawPrivacyDialog
import com.garrilix.feed.ui.fragment.FeedHomeFragment
import com.garrilix.feed.ui.fragment.UserSettingFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.server.AppServer
import com.garrilix.signin.WechatSignIn
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfig
import unnamed.AppConfigModel
import unnamed.AppUtils
import unnamed.ClickUtils
import unnamed.ConfigStore
import unnamed.PlaybackController
import unnamed.UpdataDialogFragment
import unnamed.UserCache
import java.time.Duration

class HomeTest : AppTest() {

    @Before
    fun prime() {
        // First login and first enter are off, and the last interstitial time is now, so home
        // opens without the login flow, the first-enter jump or the daily ad; tests that need
        // these set them again.
        ConfigStore.encodeBool("KEY_IS_FIRST_LOGIN", false)
        ConfigStore.encodeBool("KEY_IS_FIRST_ENTER", false)
        ConfigStore.encodeLong("DDYL_LAST_MAIN_AD_TIME", System.currentTimeMillis())
        ConfigStore.encodeInt("KEY_HOME_BACK_FROM_CHAT_GROUP_COUNT", 0)
        // Music starts switched on, so the settings switch begins selected.
        ConfigStore.encodeBool("KEY_OPEN_ALL_BG_MUSIC", true)
        ConfigStore.encodeBool("KEY_MOBILE_AUTH_AGREE", false)
        ClickUtils.resetClick()
        AppStatus.setLoginShown(false)
        WechatSignIn.setInstalled(true)
        // With the static default instance cleared, EventBus.getDefault() builds a fresh bus, so
        // subscribers registered in earlier tests receive nothing here.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Keeps the last AuthCloseEvent delivered while registered.
     */
    class Catch { var e: AuthCloseEvent? = null; @Subscribe fun on(x: AuthCloseEvent) { e = x } }

    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * The refresh callback's flag is stored, so the wait ends only when the refresh reports
     * success.
     */
    private fun config() { var ok = false; AppConfig.refresh { ok = it }; waitUntil { ok } }

    /**
     * Depth-first, each view before its children, with the root itself included.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun texts(a: Activity) = views(a.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    /** The page's list; the home page is added once the configuration is back. */
    private fun list(a: Activity): RecyclerView {
        // Takes the first RecyclerView in tree order.
        waitUntil { find(a.window.decorView, RecyclerView::class.java) != null }
        return find(a.window.decorView, RecyclerView::class.java)!!
    }

    /**
     * Waits for an exact count; a list without an adapter counts as zero rows.
     */
    private fun rows(a: Activity, n: Int): RecyclerView = list(a).also { rv -> waitUntil { (rv.adapter?.itemCount ?: 0) == n } }

    private fun tap(rv: RecyclerView, i: Int) {
        // Waits until the row at that position is bound and laid out before clicking it.
        waitUntil { rv.findViewHolderForAdapterPosition(i) != null }
        rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    /**
     * Robolectric removes the intent it returns, so each call consumes one started activity, in
     * the order they were started.
     */
    private fun next(from: Activity): Intent = shadowOf(from).nextStartedActivity

    private fun hosted(intent: Intent): AppCompatActivity =
        Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, intent).setup().get()

    /**
     * Shows the settings fragment from a throwaway activity and builds the hosted page from the
     * intent it starts.
     */
    private fun settings(): AppCompatActivity {
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        BaseReplaceFragmentActivity.show(UserSettingFragment(), from)
        return hosted(next(from))
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Pairs the web page's URL and title extras so one assertion checks both.
     */
    private fun web(i: Intent) = i.getStringExtra(WebViewActivity.EXTRA_URL) to i.getStringExtra(WebViewActivity.EXTRA_TITLE)

    /**
     * Opens the verification page with position "7" and the phone number already typed.
     */
    private fun auth(phone: String): Activity = Robolectric.buildActivity(MessageAuthActivity::class.java, Intent().putExtra("position", "7"))
        .setup().get().also { it.findViewById<EditText>(R.id.inputNumberEt).setText(phone) }

    @Test
    fun homePageShowsUserBalanceAndGroupsAndOpensThem() {
        val home = home()
        // The home page lists four groups.
        val rv = rows(home, 4)
        val name = home.findViewById<TextView>(R.id.tvUserName).text.toString()
        // On failure, the message shows the actual name.
        assertTrue(name, name.startsWith("用户"))
        // Comparing as doubles with zero tolerance lets "1.50" match 1.5.
        assertEquals(AppServer.balance().toDouble(), home.findViewById<TextView>(R.id.tvUserMoney).text.toString().toDouble(), 0.0)
        val frag = home.supportFragmentManager.fragments.filterIsInstance<FeedHomeFragment>().first()
        waitUntil { frag.mDatabind.flAd.childCount > 0 }
        // The customer-service icon is the sibling just before the settings icon in the same
        // parent.
        val kefu = home.findViewById<View>(R.id.ivSetting).let { (it.parent as ViewGroup).run { getChildAt(indexOfChild(it) - 1) } }
        assertEquals(View.VISIBLE, kefu.visibility)
        kefu.performClick()
        assertEquals(AppServer.baseUrl() + "h5/kefu" to "人工客服", web(next(home)))
        val last = frag.mViewModel.mainLiveData.value
        // Posting the event reloads the home data; comparing by reference detects a new value even
        // if it equals the old one.
        EventBus.getDefault().post(UpdateUserInfoEvent())
        waitUntil { frag.mViewModel.mainLiveData.value !== last }
        // Row 1 opens group type 2 with its name in the fragment arguments.
        tap(rv, 1)
        val open = next(home).getBundleExtra(BaseReplaceFragmentActivity.EXTRA_FRAGMENT_ARGS)!!
        assertEquals(2, open.getInt("chat_group_type"))
        assertEquals("天天红包群", open.getString("chat_group_name"))
        home.findViewById<View>(R.id.ivSetting).performClick()
        assertEquals(UserSettingFragment::class.java.name, next(home).getStringExtra(BaseReplaceFragmentActivity.EXTRA_FRAGMENT_CLASS))
    }

    @Test
    fun firstLaunchWechatLoginOnlyOnce() {
        // A new process: the configuration is not loaded yet.
        AppConfig.appConfig = AppConfigModel()
        ConfigStore.encodeBool("KEY_IS_FIRST_LOGIN", true)
        // Sign-in is reported as not installed, so the login attempt fails.
        WechatSignIn.setInstalled(false)
        // The toast count is cumulative, so the second launch must show no toast of its own: the
        // failed login is tried on the first launch only.
        for (n in 1..2) {
            Robolectric.buildActivity(MainActivity::class.java).setup().also { rows(it.get(), 4) }.destroy()
            assertEquals("launch $n", 1, ShadowToast.shownToastCount())
        }
        assertEquals("微信登录失败", toast())
        // With sign-in available and the first-login flag set again, a third launch signs in.
        WechatSignIn.setInstalled(true)
        ConfigStore.encodeBool("KEY_IS_FIRST_LOGIN", true)
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { ShadowToast.showedToast("微信登录成功") }
        c.pause().resume() // the start's home load may land after the login; the next one reads the signed-in user
        waitUntil { c.get().findViewById<TextView>(R.id.tvUserName).text.startsWith("微信用户") }
        assertEquals(c.get().findViewById<TextView>(R.id.tvUserName).text.toString(), UserCache.getInstance().nickname)
        // The cached head image comes from the server's image path.
        assertTrue(UserCache.getInstance().headImg!!.startsWith(AppServer.baseUrl() + "img/wx_"))
        // The flag is cleared once login succeeds.
        assertFalse(ConfigStore.decodeBool("KEY_IS_FIRST_LOGIN", true))
    }

    @Test
    fun interstitialOnceADayThenFirstEnterJumpOnce() {
        ConfigStore.encodeBool("KEY_IS_FIRST_ENTER", true)
        // The last ad was two days ago (2 × 86,400,000 ms), so the daily interstitial is due.
        ConfigStore.encodeLong("DDYL_LAST_MAIN_AD_TIME", System.currentTimeMillis() - 2 * 86_400_000L)
        val home = home()
        rows(home, 4)
        // The first-enter flag is cleared after its jump.
        waitUntil { !ConfigStore.decodeBool("KEY_IS_FIRST_ENTER", true) }
        val shown = ConfigStore.decodeLong("DDYL_LAST_MAIN_AD_TIME")
        // The ad timestamp was refreshed within the last minute.
        assertTrue(System.currentTimeMillis() - shown < 60_000)
        // The first-enter jump opens group type 1.
        assertEquals(1, next(home).getBundleExtra(BaseReplaceFragmentActivity.EXTRA_FRAGMENT_ARGS)!!.getInt("chat_group_type"))
        // A second launch the same day neither rewrites the timestamp nor starts any activity.
        val again = home()
        rows(again, 4)
        assertEquals(shown, ConfigStore.decodeLong("DDYL_LAST_MAIN_AD_TIME"))
        assertNull(shadowOf(again).nextStartedActivity)
    }

    @Test
    fun everyNthReturnFromGroupCountsAndResets() {
        // A frequency of 3 makes every third return from a group reset the counter.
        AppServer.setConfig("cpFrequencyFromGroup", 3)
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val rv = rows(c.get(), 4)
        // Each round opens group row 0 and then pauses and resumes the page as the return. Worked:
        // 1, 2, then the third reaches 3 and resets to 0, then 1.
        val counts = (1..4).map {
            tap(rv, 0)
            c.pause().resume()
            waitUntil { rv.adapter!!.itemCount == 4 }
            ConfigStore.decodeInt("KEY_HOME_BACK_FROM_CHAT_GROUP_COUNT", -1)
        }
        assertEquals(listOf(1, 2, 0, 1), counts)
        // A resume without a group visit leaves the counter unchanged.
        c.pause().resume()
        assertEquals(1, ConfigStore.decodeInt("KEY_HOME_BACK_FROM_CHAT_GROUP_COUNT", -1))
    }

    @Test
    fun settingsRowsLinksAndMusicSwitch() {
        val s = settings()
        rows(s, 7)
        assertTrue(texts(s).containsAll(listOf("设置", "检查更新", "关于我们")))
        val base = AppServer.baseUrl()
        // The settings links are all built on the server's base URL.
        assertEquals(base + "h5/protocol", unnamed.DefaultSharedPreUtil.buildWebUrl("用户协议"))
        assertEquals(base + "h5/sdk", unnamed.DefaultSharedPreUtil.buildWebUrl("第三方SDK列表"))
        assertEquals(base + "h5/logout", ConfigStore.decodeString("注销"))
        tap(list(s), 3)
        assertEquals(base + "h5/privacy" to "隐私政策", web(next(s)))
        // Row 5 is tapped twice; single() still requires exactly one dialog attached.
        tap(list(s), 5)
        tap(list(s), 5)
        val d = views(s.window.decorView).filterIsInstance<WithdrawPrivacyDialog>().single()
        // Cancel opens this app's system details page and hides the dialog.
        d.findViewById<View>(R.id.tvCancel).performClick()
        next(s).let { assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:" + s.packageName, it.action to it.dataString) }
        assertFalse(d.isShow)
        // Row 6 opens a hosted logout page whose WebView loads the logout link.
        tap(list(s), 6)
        val out = hosted(next(s))
        assertTrue(texts(out).contains("注销账号"))
        assertEquals(base + "h5/logout", shadowOf(views(out.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl)
        out.findViewById<View>(R.id.web_back).performClick()
        assertTrue(out.isFinishing)
        // The switch starts selected because prime() turned music on; one click deselects it and
        // stores false.
        val switch = (s.supportFragmentManager.fragments.first() as UserSettingFragment).mDatabind.clickableText
        assertTrue(switch.isSelected)
        switch.performClick()
        assertFalse(switch.isSelected)
        assertFalse(ConfigStore.decodeBool("KEY_OPEN_ALL_BG_MUSIC", true))
    }

    @Test
    fun launcherPlaysTheServersMusicAndTheSettingsSwitchPausesIt() {
        // The static player is cleared, so the one checked below is the one this launch creates.
        val field = PlaybackController::class.java.getDeclaredField("bgMusicPlayer").apply { isAccessible = true }
        field.set(null, null)
        deviceMusicPlayer()
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        rows(c.get(), 4)
        waitUntil { (field.get(null) as MediaPlayer?)?.isPlaying == true }
        // The launch stores the server's music link.
        assertEquals(AppServer.baseUrl() + "audio/home_bg.wav", ConfigStore.decodeString("KEY_ALL_BG_MUSIC_LINK"))
        val player = field.get(null) as MediaPlayer
        // Pausing the home page always stops the music, and each settings page toggles the switch.
        // In the first round the music stays off after resume; in the second the switch is back on
        // and resume plays it.
        for (on in listOf(false, true)) {
            c.pause()
            assertFalse(player.isPlaying)
            val s = settings()
            rows(s, 7)
            (s.supportFragmentManager.fragments.first() as UserSettingFragment).mDatabind.clickableText.performClick()
            c.resume()
            assertEquals(on, player.isPlaying)
        }
    }

    @Test
    fun soundEffectPlayerIsReleasedWhenItEnds() {
        // Every media reports a 100 ms duration, so one idle second lets the effect finish
        // playing.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        PlaybackController.playEffect(PlaybackController.homeCoinType)
        val player = PlaybackController::class.java.getDeclaredField("effectPlayer").apply { isAccessible = true }.get(null) as MediaPlayer
        assertTrue(player.isPlaying)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // END is the state a released player reaches.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }

    @Test
    fun versionCheckShowsUpdateDialogOrAlreadyNewest() {
        val s = settings()
        val rv = rows(s, 7)
        // Row 0 checks for an update, and the server offers a newer version.
        tap(rv, 0)
        val frag = s.supportFragmentManager.fragments.first() as UserSettingFragment
        waitUntil { frag.childFragmentManager.findFragmentByTag("UpdataDialogFragment") != null }
        val dialog = (frag.childFragmentManager.findFragmentByTag("UpdataDialogFragment") as UpdataDialogFragment).requireDialog()
        assertEquals("发现新版本 V1.1.0", dialog.findViewById<TextView>(R.id.dialog_title).text.toString())
        // After the click the update button hides; when the download finishes, a package-install
        // intent starts, progress reads 100 and close appears.
        dialog.findViewById<View>(R.id.dialog_update).performClick()
        assertNotEquals(View.VISIBLE, dialog.findViewById<View>(R.id.dialog_update).visibility)
        waitUntil { shadowOf(s).peekNextStartedActivity()?.type == "application/vnd.android.package-archive" }
        assertEquals(100, dialog.findViewById<ProgressBar>(R.id.dialog_progress).progress)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.dialog_close).visibility)
        // The dialog then dismisses itself.
        waitUntil { !dialog.isShowing }
        // A forced update with an empty URL hides close, and its download fails with a toast while
        // the update button returns for a retry.
        UpdataDialogFragment().showDialog(frag, UpdateInfoBean().apply { version = 2; force = true; apk_url = "" })
        waitUntil { frag.childFragmentManager.findFragmentByTag("UpdataDialogFragment") != null }
        val forced = (frag.childFragmentManager.findFragmentByTag("UpdataDialogFragment") as UpdataDialogFragment).requireDialog()
        assertEquals(View.GONE, forced.findViewById<View>(R.id.dialog_close).visibility)
        forced.findViewById<View>(R.id.dialog_update).performClick()
        waitUntil { ShadowToast.showedToast("下载失败，请稍后重试") }
        assertEquals(View.VISIBLE, forced.findViewById<View>(R.id.dialog_update).visibility)
        // Clears recorded toasts so the next check matches only new ones.
        ShadowToast.reset()
        // Requesting with version "2" reports the app as current, and the installed version code
        // is below 2.
        frag.mViewModel.requestNewVersion("2")
        waitUntil { ShadowToast.showedToast("当前已是最新版本") }
        assertTrue(AppUtils.getVersionCode() < 2)
    }

    @Test
    fun aboutPageNameVersionAndAgreementLinks() {
        val s = settings()
        // Row 1 opens the about page.
        tap(rows(s, 7), 1)
        val about = hosted(next(s))
        // The app name appears only once the page has loaded.
        waitUntil { texts(about).contains("点金达人") }
        assertTrue(texts(about).containsAll(listOf("关于我们", "v" + AppUtils.getVersionName())))
        val agreement = views(about.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == "用户协议" }
        agreement.performClick()
        assertEquals(AppServer.baseUrl() + "h5/protocol", next(about).getStringExtra(WebViewActivity.EXTRA_URL))
    }

    @Test
    fun smsCheckCountdownAgreeAndVerify() {
        val phone = "13800138000"
        val a = Robolectric.buildActivity(MessageAuthActivity::class.java, Intent().putExtra("position", "7")).setup().get()
        val send = a.findViewById<TextView>(R.id.getCaptchaTv)
        a.findViewById<EditText>(R.id.inputNumberEt).setText(phone)
        send.performClick()
        // After sending, the button shows its countdown text.
        waitUntil { send.text.startsWith("重新获取") }
        // The code is read from the test server's record for this number.
        val code = AppServer.lastSmsCode(phone)!!
        a.findViewById<EditText>(R.id.inputCodeEt).setText(code)
        // Without agreement, verification is refused with a toast and never reaches the server.
        a.findViewById<View>(R.id.btn_auth).performClick()
        assertEquals("请同意服务条款", toast())
        a.findViewById<View>(R.id.btn_agree).performClick()
        assertTrue(ConfigStore.decodeBool("KEY_MOBILE_AUTH_AGREE", false))
        // Picks a code that differs from the real one: "000001" if the real code is "000000",
        // otherwise "000000".
        a.findViewById<EditText>(R.id.inputCodeEt).setText(if (code == "000000") "000001" else "000000")
        a.findViewById<View>(R.id.btn_auth).performClick()
        waitUntil { toast() == "验证码错误" }
        // A wrong code leaves the page open.
        assertFalse(a.isFinishing)
        a.findViewById<EditText>(R.id.inputCodeEt).setText(code)
        a.findViewById<View>(R.id.btn_auth).performClick()
        // A correct code finishes the page.
        waitUntil { a.isFinishing }
        assertEquals("认证成功！", toast())
    }

    @Test
    fun smsProtocolLinksOfflineSendFailureAndBack() {
        // Clearing the configuration makes the protocol links fall back to their built-in
        // defaults.
        AppConfig.appConfig = AppConfigModel()
        val a = auth("13900139000")
        // Clicks the single ClickableSpan covering the character at the given offset and returns
        // the URL and title of the page it starts.
        fun link(at: Int) = a.findViewById<TextView>(R.id.protocolTv).let { t ->
            (t.text as Spanned).getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(t); web(next(a)) }
        assertTrue(link(6).first!!.startsWith("https://protocol.example/"))
        // Once the configuration is loaded, both links use the server's base URL.
        config()
        assertEquals(AppServer.baseUrl() + "h5/protocol" to "用户协议", link(6))
        assertEquals(AppServer.baseUrl() + "h5/privacy" to "隐私协议", link(11))
        val cm = shadowOf(a.getSystemService(ConnectivityManager::class.java))
        val net = a.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // With no active network, sending shows a network toast; restoring the network lets the
        // send go through.
        cm.setActiveNetworkInfo(null)
        a.findViewById<View>(R.id.getCaptchaTv).performClick()
        assertEquals("请检查您的网络连接", toast())
        cm.setActiveNetworkInfo(net)
        waitUntil { a.findViewById<TextView>(R.id.getCaptchaTv).text.startsWith("重新获取") }
        // A second page asking for the same number right away is refused as too frequent.
        val b = auth("13900139000")
        b.findViewById<View>(R.id.getCaptchaTv).performClick()
        waitUntil { toast() == "验证码发送太频繁，请稍后再试" }
        // Back posts an AuthCloseEvent with isClose set and finishes the page.
        val c = Catch().also { EventBus.getDefault().register(it) }
        b.findViewById<View>(R.id.back).performClick()
        EventBus.getDefault().unregister(c)
        assertTrue(b.isFinishing && c.e!!.isClose)
    }
}
