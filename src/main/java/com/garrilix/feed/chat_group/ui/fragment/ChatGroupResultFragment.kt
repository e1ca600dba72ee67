/*
 * Shows the result of taking a red packet in a chat group. It reads a JSON result from saved state
 * or the fragment arguments, copies it into the view model and the list adapter, and returns the
 * packet amount to the host activity when the user leaves by either back path. initView parses the
 * result, prepares the status bar and list, registers the back handler and may show a splash ad,
 * while initData binds the data. onResume plays a sound and may show a dialog, once per instance.
 */
package com.garrilix.feed.chat_group.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.garrilix.ad.msdk.presenter.BestInterFullSplashAdPresenter
import com.garrilix.common.bean.chat_group.ChatGroupResultBean
import com.garrilix.common.event.AdEvent
import com.garrilix.feed.R
import com.garrilix.feed.chat_group.ui.adapter.ChatGroupResultAdapter
import com.garrilix.feed.chat_group.ui.dialog.ChatGroupShakeHandsDialog
import com.garrilix.feed.databinding.FragmentChatGroupResultBinding
import com.garrilix.feed.viewmodel.ChatGroupResultViewModel
import com.garrilix.mvvm.base.BaseVmDbFragment
import java.math.BigDecimal
import unnamed.AdRequest
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.ConfigStore
import unnamed.DateUtils
import unnamed.PlaybackController
import unnamed.BannerFeedBean
import unnamed.PopupLauncher
import unnamed.ScreenUtils
import unnamed.SplashAdListener
import unnamed.setStatusBarHeight

/**
* 红包助手聊天群界面（领取结果页）
 */
class ChatGroupResultFragment: BaseVmDbFragment<ChatGroupResultViewModel, FragmentChatGroupResultBinding>() {
    /**
     * Stays null when no JSON is found or parsing fails; every reader uses safe calls and falls
     * back to defaults.
     */
    private var resultBean: ChatGroupResultBean? = null
    /**
     * Not written to the saved bundle, so a recreated fragment plays the sound and checks for the
     * dialog again.
     */
    private var hasResumed = false

    private var splashAdPresenter: BestInterFullSplashAdPresenter? = null

    private val adapter by lazy {
        ChatGroupResultAdapter()
    }

    /**
     * A single lazily created Intent, so each call to finishWithResult puts the extra into the
     * same object.
     */
    private val resultIntent: Intent by lazy {
        Intent()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_chat_group_result
    }

    override fun initData() {
        mDatabind.apply {
            click = BackClickHandler()
            vm = mViewModel
        }
        // This runs after initView; newerRed is set here, so the banner check follows it.
        bindResultData()

        // 当是新人红包的时候才加载结果页面的广告
        if (mViewModel.newerRed.value == true) {
            loadBannerAd()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 解析结果数据
        parseResultBean(savedInstanceState)
        setupStatusBar()
        setupRecyclerView()

        // 系统返回键监听
        mActivity?.onBackPressedDispatcher?.addCallback {
            AppLogger.log(msg = "navigation_bar_back", tag = "ChatGroupResultFragment")
            finishWithResult()
        }

        showSplashAdIfNeeded()
    }

    /**
     * 展示开屏广告
     */
    private fun showSplashAdIfNeeded() {
        if (!DateUtils.hasFlag(64)) {
            // 第一次进入结果页面，清零广告展示代次，并修改最近一次是否展示开屏广告的日期
            ConfigStore.encodeInt(
                "cur_splash_mix_times",
                0
            )
            ConfigStore.encodeString("KEY_ENTER_CHAT_GROUP_RESULT", DateUtils.getCurrentDate())

        }

        // 如果开屏广告还有展示次数的话
        if (ConfigStore.decodeInt(
                "cur_splash_mix_times",
                0
            ) < AppConfig.appConfig.splash_interfull_mix_ad_times
        ) {
            showSplashAd(
                requireActivity(),
                AdEvent.SPLASH_INTERFULL
            )
        }
    }

    // 加载横幅广告
    private fun loadBannerAd() {
        val config = BannerFeedBean(
            moduleType = "聊天群结果页"
        )
        PopupLauncher.showFeedAd(mActivity, mDatabind.flAdContainer, config)
    }

    // Saved state takes precedence in parseResultBean, so it must carry the result too.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the raw string from the arguments, not the parsed bean. If the arguments lack it,
        // an empty string is saved, and on restore the elvis fallback is skipped because the value
        // is not null.
        outState.putString("chat_group_take_red_result", arguments?.getString("chat_group_take_red_result", ""))
    }

    /**
     * 解析结果数据
     */
    private fun parseResultBean(savedInstanceState: Bundle?) {
        // A saved instance state takes precedence over the fragment arguments (onSaveInstanceState
        // writes the same key). If neither holds it, resultJson is null or empty, Gson yields null and
        // resultBean stays null.
        val resultJson = savedInstanceState?.getString("chat_group_take_red_result", "")
            ?: arguments?.getString("chat_group_take_red_result", "")
        AppLogger.log(msg = "pass_data:${resultJson}", tag = "ChatGroupResultFragment")
        try {
            // Gson returns null for null or empty input. Malformed JSON throws, which is logged
            // and leaves resultBean null.
            resultBean = Gson().fromJson(resultJson, ChatGroupResultBean::class.java)
        }catch (e: Throwable) {
            AppLogger.log(msg = "analyze_json_error", tag = "ChatGroupResultFragment")
            e.printStackTrace()
        }
    }

    private fun finishWithResult() {
        activity?.run {
            // Sends the raw hongbao_money, not the plain-string form kept in the view model; the
            // extra is null when there is no bean.
            val intent = resultIntent.putExtra("chat_group_get_money", resultBean?.hongbao_money)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun setupStatusBar() {
        ScreenUtils.setStatusBarTransparent(activity)
        // Sizes the placeholder view to the status bar height so content starts below the
        // transparent bar.
        mDatabind.flStatusBar.setStatusBarHeight(ScreenUtils.getStatusBarHeight(activity))
    }

    private fun setupRecyclerView() {
        mDatabind.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            itemAnimator = null // 禁用动画
            adapter = this@ChatGroupResultFragment.adapter
        }
    }

    /**
     * 绑定结果数据
     */
    @SuppressLint("SetTextI18n")
    private fun bindResultData() {
        mViewModel.apply {
            // Null when there is no bean, so neither the banner, which needs true, nor the dialog,
            // which needs false, is triggered.
            newerRed.value = resultBean?.is_newer_red
            userMoney = resultBean?.user_money?:"0.00"
            // Falls back to "0.00" when the bean or its amount is null.
            hongbaoMoney = resultBean?.hongbao_money?.run {
                // 1.45E2变成145
                BigDecimal(this).toPlainString()
            }?:"0.00"
            hbTitle = resultBean?.hb_title?:""
            masterName = "${resultBean?.hongbao_master_name?:"红包助手"}的红包"
            // With a null bean or avatar, toString yields the text "null" rather than an empty
            // string.
            masterAvatar = resultBean?.hongbao_master_touxiang.toString()
            // Group type 4 gets a 24sp amount text; other types keep the layout's size.
            if (resultBean?.group_type == 4) {
                mDatabind.tvAmount.textSize = 24f
            }
        }
        adapter.apply {
            setList(resultBean?.user_list)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
    }

    /**
     * 显示开屏广告
     */
    private fun showSplashAd(
        activity: Activity,
        adType: Int,
    ) {
        // 初始化
        if(splashAdPresenter == null) {
            // Created on the first splash request and reused afterwards.
            splashAdPresenter = BestInterFullSplashAdPresenter.getInstance(activity)
        }
        val adRequest = AdRequest(activity, 5000).apply {
            applyParams(adType, "", "")
            setCallback(null)
        }

        // Renders into splashContainer using the unit id that applyParams set on the request.
        splashAdPresenter?.showBestAd(activity, adRequest.adUnitId, mDatabind.splashContainer, SplashAdListener(
            adRequest))
    }

    inner class BackClickHandler {
        fun onBackClick() {
            AppLogger.log(msg = "click_back", tag = "ChatGroupResultFragment")
            finishWithResult()
        }
    }

    override fun onResume() {
        super.onResume()
        ScreenUtils.setStatusBarLightMode(activity)

        // The guard makes the result sound and the dialog check run once per fragment instance,
        // not on every resume.
        if (!hasResumed) {
            hasResumed = true
            PlaybackController.playEffect(PlaybackController.coinResultType)

            if(mViewModel.newerRed.value == false) {
                // The elvis binds tighter than >=, so a null balance counts as 0. For example,
                // "5.00" gives 5.0 and shows the dialog, while "4.99" does not.
                if(mViewModel.userMoney?.toFloat() ?: 0f >= 5f) {
                    // Posted on the root view with an 800 ms delay, so it runs only if the view is
                    // still attached.
                    mDatabind.root.postDelayed({
                        showShakeHandsDialog(this)
                    }, 800)
                }
            }
        }
    }

    private fun showShakeHandsDialog(fragment: ChatGroupResultFragment) {
        // The dialog's callback is empty, so closing it triggers nothing here.
        ChatGroupShakeHandsDialog.show(fragment.mActivity) {

        }
    }
}
