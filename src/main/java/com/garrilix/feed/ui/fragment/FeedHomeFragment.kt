/*
 * Drives the home feed screen. It observes the main data model from the view model, fills the
 * header fields and a one-column red-paper list, and keeps the values that the withdraw dialog,
 * the customer-service page and list clicks need. Startup either runs a one-time WeChat login or
 * sets pendingLoad, so that data arriving later calls handleCallPosition. handleCallPosition first
 * tries a once-a-day interstitial ad, then opens the first list item once per install. Login
 * results arrive through WechatLoginListener callbacks and through BindWXEvent, and onResume
 * reloads user data and counts returns from opened items to pace an interaction ad.
 */
package com.garrilix.feed.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.app.AppStatus
import com.garrilix.common.bean.DDHLMainModel
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.event.UpdateUserInfoEvent
import com.garrilix.common.event.WechatConstants
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.Status
import com.garrilix.common.network.WechatLoginListener
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.feed.databinding.FragmentFeedHomeBinding
import com.garrilix.feed.helper.WithdrawEntryHelper
import com.garrilix.feed.ui.adapter.RedPaperAdapter
import com.garrilix.feed.viewmodel.FeedHomeViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setupRecyclerView
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdStatusListener
import unnamed.AppConfig
import unnamed.ConfigStore
import unnamed.PopupLauncher
import unnamed.RedPaperRouter
import unnamed.ScreenUtils
import unnamed.Task
import unnamed.TaskScheduler
import unnamed.TimeUtils
import unnamed.UserCache
import unnamed.ImageLoader
import unnamed.ViewUtils
import unnamed.WechatLoginHelper
import unnamed.WithdrawCallback
import unnamed.AppLogger

class FeedHomeFragment : BaseDbFragment<FeedHomeViewModel, FragmentFeedHomeBinding>(), WithdrawCallback, WechatLoginListener {
    /**
     * A cancelled login only reloads user data; it does not run the pending first-item jump.
     */
    override fun onWechatLoginCancel() {
        refreshData()
    }

    /**
     * 提现传递数据信息
     */
    private var kefuUrl: String? = ""
    /**
     * Copied from the last successful result and passed to the withdraw dialog, where null becomes
     * 0.0.
     */
    private var userMoney: Double? = 0.0
    /**
     * Taken from list[0] of each successful result. Used by the first-enter jump and the withdraw
     * dialog; they stay 0 and "" until a non-empty list has arrived.
     */
    private var firstItemType: Int = 0
    private var firstItemName: String = ""
    private var lqNum: Int = 0
    /**
     * Set when a red-paper page is opened. onResume consumes it, so only returns from those pages
     * count toward the interaction ad.
     */
    private var needBackFromGroupCheck = false
    /**
     * Kept in memory only and starts at 0, so the first return after the fragment is created
     * always resets the stored count. With cpFrequencyFromGroup 2: first return resets to 0 and
     * stores 1; the second loads 1, reaches 2, shows the ad and stores 0.
     */
    private var lastBackFromGroupNum: Int = 0
    // 数据未加载完成时置为 true，加载完成后再处理
    private var pendingLoad = false

    // 微信登录
    private var wechatLoginHelper: WechatLoginHelper? = null

    /**
     * Latest non-null data from the observer; read by the CP-ad switch and the back-from-group
     * frequency.
     */
    private var mainResult: DDHLMainModel.Result? = null
    // 微信登录进行中的标记
    private var wechatLoginInProgress = false

    // 红包提现任务总数
    private var hbTxTotalNum: Int = 0

    // 是否已经尝试过展示 CP 广告
    private var cpAdShown = false

    /**
     * The adapter is created once and keeps its list across refreshes, because the observer fills
     * it only while it is empty.
     */
    private val redPaperAdapter: RedPaperAdapter by lazy { RedPaperAdapter() }

    /**
     * 设置RecyclerView
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setupRedPaperList() {
        mDatabind.rvRedPaper.setupRecyclerView(GridLayoutManager(context, 1), redPaperAdapter, false)
        // Marks the tapped item as clicked and redraws the whole list, then routes with that
        // item's own type and name.
        redPaperAdapter.setOnItemClickListener { adapter, view, position ->
            redPaperAdapter.data[position].setClick(true)
            redPaperAdapter.notifyDataSetChanged()
            needBackFromGroupCheck = true
            RedPaperRouter.open(mActivity, redPaperAdapter.data[position].type, redPaperAdapter.data[position].name)
        }
    }

    /**
     * The persisted flag is cleared before login starts, so the prompt appears at most once per
     * install even if login fails. Returning true tells initView not to set pendingLoad.
     */
    private fun tryShowWechatLogin(): Boolean {
        AppLogger.d("FeedHomeFragment", "is_need_wechat_login:${AppConfig.appConfig.isIs_show_wechat_sign_in} ${ConfigStore.decodeBool("KEY_IS_FIRST_LOGIN", true)}")
        if (AppConfig.appConfig.isIs_show_wechat_sign_in && ConfigStore.decodeBool("KEY_IS_FIRST_LOGIN", true)) {
            ConfigStore.encodeBool("KEY_IS_FIRST_LOGIN", false)
            AppStatus.setLoginShown(true)
            wechatLoginInProgress = true
            wechatLoginHelper?.startLogin(WechatConstants.LOGIN_POSITION.toString())
            return true
        }
        return false
    }

    /**
     * The position value is only logged. The CP ad is tried first, and only once per fragment
     * instance. When it is shown, its close or fail callback calls back in with cpAdShown already
     * true, which moves on to the first-item jump.
     */
    private fun handleCallPosition(position: Int) {
        AppLogger.d("FeedHomeFragment", "call_position=$position")

        if (!cpAdShown && tryShowCpAd()) {
            return
        }

        // The first-enter flag is persisted, so the automatic jump to the first red-paper item
        // happens once per install. It uses the type and name captured from list[0] in the
        // observer, so it waits until a non-empty list has arrived.
        if (redPaperAdapter.data.isNotEmpty() && ConfigStore.decodeBool("KEY_IS_FIRST_ENTER", true)) {
            needBackFromGroupCheck = true
            RedPaperRouter.open(mActivity, firstItemType, firstItemName)
            ConfigStore.encodeBool("KEY_IS_FIRST_ENTER", false)
        }
    }

    private fun refreshData() {
        mViewModel.loadUserData()
    }

    /**
     * Both close and fail lead back to handleCallPosition, so the first-item jump follows the ad
     * either way.
     */
    private fun showInterstitialAd() {
        if (isActivityGone()) return
        InterFullSinglePresenter.getInstance(mActivity).showAd(10016, object : AdStatusListener {
            override fun onAdClose() {
                handleCallPosition(2)
            }

            override fun onAdFail() {
                handleCallPosition(3)
            }
        }, mActivity)
    }

    /**
     * cpAdShown is set before the checks, so a false result still stops later attempts. The
     * timestamp is stored when the ad is requested, which limits the ad to one request per
     * calendar day.
     */
    private fun tryShowCpAd(): Boolean {
        cpAdShown = true
        AppLogger.d("FeedHomeFragment", "show_home_cp=${mainResult?.cpadSwitchMrscjrsy}  ${TimeUtils.isToday(ConfigStore.decodeLong("DDYL_LAST_MAIN_AD_TIME"))}")
        if (mainResult?.cpadSwitchMrscjrsy == 1 && !TimeUtils.isToday(ConfigStore.decodeLong("DDYL_LAST_MAIN_AD_TIME"))) {
            showInterstitialAd()
            ConfigStore.encodeLong("DDYL_LAST_MAIN_AD_TIME", System.currentTimeMillis())
            return true
        }
        return false
    }

    /**
     * Without loaded data the jump is deferred to the observer through pendingLoad; otherwise it
     * runs now.
     */
    private fun checkPendingLoad() {
        if (mViewModel.mainLiveData.value?.data == null) {
            pendingLoad = true
        } else {
            handleCallPosition(4)
        }
    }

    // FeedClickHandler：处理提现、客服和菜单点击事件
    inner class FeedClickHandler {

        fun openUserSettings() {
            replaceFragment(UserSettingFragment())
        }

        fun openCustomerService() {
            WebViewActivity.start(mActivity, kefuUrl, "人工客服", true)
        }

        fun openWithdraw() {
            // Withdraw needs the first item's type and name, so it stays inactive until the list
            // has data.
            if (redPaperAdapter.data.isEmpty()) return
            WithdrawEntryHelper.getInstance().show(mActivity, this@FeedHomeFragment, userMoney ?: 0.0, hbTxTotalNum, lqNum, firstItemType, firstItemName)
        }
    }

    /**
     * Defaults to every second return when no data has loaded yet. A value of zero or less turns
     * counting off and leaves the stored count untouched.
     */
    private fun handleBackFromChatGroup() {
        val curBackFromGroupNum = mainResult?.cpFrequencyFromGroup ?: 2
        if (curBackFromGroupNum > 0) {
            var backFromCount = ConfigStore.decodeInt("KEY_HOME_BACK_FROM_CHAT_GROUP_COUNT", 0)
            if (lastBackFromGroupNum != curBackFromGroupNum) {
                lastBackFromGroupNum = curBackFromGroupNum
                backFromCount = 0
            }
            backFromCount++
            AppLogger.d("FeedHomeFragment", "back_from_count=$backFromCount  curBackFromFromChatGroupNum=${curBackFromGroupNum}")
            if (backFromCount >= curBackFromGroupNum) {
                backFromCount = 0
                PopupLauncher.showInteractionAd(mActivity, 10018)
            }
            ConfigStore.encodeInt("KEY_HOME_BACK_FROM_CHAT_GROUP_COUNT", backFromCount)
        }
    }

    /**
     * Skipped while the login prompt is active, so a login started in initView keeps the bottom ad
     * from loading.
     */
    private fun showBottomAd() {
        if (AppStatus.isLoginShown()) return
        val adPresenter = AdPresenter(mActivity)
        adPresenter.setParams(1, "首页")
        adPresenter.showAd(mDatabind.flAd, mActivity)
    }

    override  fun createObserver() {
        super.createObserver()
        // The binding receives every emission, null included, before the guards below run.
        mViewModel.mainLiveData.observe(viewLifecycleOwner) {
            mDatabind.setMainResult(it)
            if (isActivityGone()) {
                return@observe
            }
            if (it == null || it.data == null) {
                return@observe
            }
            val data = it.data
            mainResult = data
            when (it?.status) {
                Status.SUCCESS -> {
                    mDatabind.gpMain.visible()
                    // 使用非空默认值
                    mViewModel.userNameLiveData.value = data?.userName ?: ""
                    // The string and boolean LiveData drive the header through data binding.
                    mViewModel.userMoneyLiveData.value = data?.userMoney.toString()
                    mViewModel.kefuLiveData.value = data?.kefuUrl?.isNotEmpty()
                    kefuUrl = data?.kefuUrl
                    userMoney = data?.userMoney
                    UserCache.getInstance().nickname = data?.userName
                    UserCache.getInstance().headImg = data?.userPic
                    ImageLoader.loadImg(mActivity, data?.userPic ?: "", mDatabind.ivHead)
                    lqNum = data?.hbTxTask?.lqNum ?: 0
                    hbTxTotalNum = data?.hbTxTask?.totalNum ?: 0
                    val resultList = data?.list ?: emptyList()
                    // The first item is captured on every success, even when the adapter below is
                    // left unchanged.
                    if (data?.list?.isNotEmpty() == true) {
                        firstItemType = resultList[0].type
                        firstItemName = resultList[0].name
                    }

                    // Later refreshes update the header fields but never replace the list.
                    if (redPaperAdapter.data.isNotEmpty()) {
                        return@observe
                    }
                    // 更新红包列表
                    redPaperAdapter.setList(resultList)

                    // Reached only on the first list fill, so a deferred jump runs once the data
                    // has arrived.
                    if (pendingLoad) {
                        handleCallPosition(1)
                    }
                }
                else -> {}
            }
        }
    }

    override  fun initData() {
        mDatabind.lifecycleOwner = this
        showBottomAd()
    }

    override  fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = FeedClickHandler()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Compares against false, so a null user data object or flag does not trigger
        // loadUserInfo.
        if(AppConfig.appConfig?.userData?.isIs_xryd == false){
            mViewModel.loadUserInfo()
        }
        wechatLoginHelper = WechatLoginHelper(mActivity, this)

        // 登录逻辑：如果显示登录则只显示登录，否则显示广告
        if (!tryShowWechatLogin()) {
            pendingLoad = true
        }

        // 调整全面屏适配
        ScreenUtils.setStatusBarTransparent(mActivity)
        ViewUtils.setTopMargin(mDatabind.flTranslucent, ScreenUtils.getStatusBarHeight(mActivity))

        // 设置RecyclerView
        setupRedPaperList()
        // 拦截点击，不做处理
        mDatabind.ivNoOp.setOnClickListener { }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWXEvent(event: BindWXEvent?) {
        if (isActivityGone()) {
            return
        }
        if (wechatLoginHelper == null) {
            return
        }
        // Cleared first so that onResume does not run checkPendingLoad a second time for the same
        // login.
        wechatLoginInProgress = false
        val position = if (event?.position.isNullOrEmpty()) wechatLoginHelper?.getCurrentPosition() else event?.position
        AppLogger.d("FeedHomeFragment", "wechat_position=$position")
        if (TextUtils.equals(position, WechatConstants.LOGIN_POSITION.toString())) {
            if (!event?.code.isNullOrEmpty()) {
                wechatLoginHelper?.handleCode(event?.code)
            } else if (event?.resultCode == 0) {
                return
            } else if (mViewModel.mainLiveData.value?.data == null) {
                pendingLoad = true
            } else {
                handleCallPosition(5)
            }
        }
    }

    override  fun onDestroyView() {
        // Resets the global login flag so that a later showBottomAd is not blocked by a prompt
        // from this view.
        AppStatus.setLoginShown(false)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    /**
     * Lets onResume tell a return from onPause apart from one that came through onStop.
     */
    private var lastLifecycleEvent = ""
    override  fun onPause() {
        super.onPause()
        lastLifecycleEvent = "onPause"
    }

    override  fun onResume() {
        super.onResume()
        refreshData()
        // Coming back straight from a pause while login is still marked in progress means no
        // BindWXEvent has cleared the flag, so the first-item step is resumed here.
        if (TextUtils.equals(lastLifecycleEvent, "onPause")) {
            if (wechatLoginInProgress) {
                wechatLoginInProgress = false
                checkPendingLoad()
            }
        }
        lastLifecycleEvent = "onResume"
        // Runs after refreshData, so it reads the frequency from the previous result.
        if (needBackFromGroupCheck) {
            needBackFromGroupCheck = false
            handleBackFromChatGroup()
        }
    }

    override  fun onStop() {
        super.onStop()
        lastLifecycleEvent = "onStop"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserInfoEvent(event: UpdateUserInfoEvent) {
        refreshData()
    }

    /**
     * Shows the WeChat profile at once and turns off the sign-in config flag for this process.
     * checkPendingLoad then continues the startup sequence.
     */
    override fun onWechatLoginSuccess(wechatBean: WechatBean?) {
        if (isActivityGone()) {
            return
        }
        UserCache.getInstance().nickname = wechatBean?.nickname
        UserCache.getInstance().headImg = wechatBean?.headimgurl
        AppConfig.appConfig.isIs_show_wechat_sign_in = false
        mViewModel.userNameLiveData.value = wechatBean?.nickname
        ImageLoader.loadImg(mActivity, wechatBean?.headimgurl ?: "", mDatabind.ivHead)
        AppStatus.setLoginShown(false)
        ToastHelper.showToast("微信登录成功")
        checkPendingLoad()
    }

    override fun onWechatLoginFail(msg: String?) {
        if (isActivityGone()) {
            return
        }
        AppStatus.setLoginShown(false)
        // The toast is posted through TaskScheduler instead of being shown inline.
        TaskScheduler.post(object : Task() {
            override fun run() {
                ToastHelper.showToast("微信登录失败")
            }
        })
        // Sets pendingLoad when data is missing. checkPendingLoad below sets it too in that case,
        // so the jump is deferred to the observer.
        if (mViewModel.mainLiveData.value?.data == null) {
            pendingLoad = true
        }
        checkPendingLoad()
    }
}
