package com.garrilix.feed.chat_group.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.garrilix.common.bean.chat_group.ChatGroupMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupPageBean
import com.garrilix.common.bean.chat_group.ChatGroupPageRefreshBean
import com.garrilix.common.bean.chat_group.ChatGroupResultBean
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.event.ChatGroupFinishEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ReloadListener
import com.garrilix.common.network.Status
import com.garrilix.feed.R
import com.garrilix.feed.chat_group.bean.MessageLeftADBean
import com.garrilix.feed.chat_group.bean.MessageLeftRedEnvelopeBean
import com.garrilix.feed.chat_group.bean.MessageLeftTextBean
import com.garrilix.feed.chat_group.bean.MessageRightTextBean
import com.garrilix.feed.chat_group.ui.dialog.ChatGroupInputDialog
import com.garrilix.feed.chat_group.ui.dialog.ChatGroupMoneyWithdrawTipDialog
import com.garrilix.feed.chat_group.ui.dialog.ChatGroupRedArrivedDialog
import com.garrilix.feed.databinding.FragmentChatGroupBinding
import com.garrilix.feed.helper.WithdrawEntryHelper
import com.garrilix.feed.ui.fragment.NineLotteryFragment
import com.garrilix.feed.viewmodel.ChatGroupViewModel
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.core.BasePopupView
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drakeet.multitype.MultiTypeAdapter
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.ClickUtils
import unnamed.ConfigStore
import unnamed.DateUtils
import unnamed.DensityUtils
import unnamed.LoadingDialog
import unnamed.ChatGroupLeftAdBinder
import unnamed.MessageLeftRedEnvelopeBinder
import unnamed.MessageLeftTextBinder
import unnamed.RightTextBinder
import unnamed.NetworkChangeReceiver
import unnamed.NetworkUtil
import unnamed.PopupLauncher
import unnamed.PopupType
import unnamed.MessageLeftRedEnvelopeListener
import unnamed.ScreenUtils
import unnamed.UserCache
import unnamed.setStatusBarHeight

class ChatGroupFragment : BaseVmDbFragment<ChatGroupViewModel, FragmentChatGroupBinding>(),
    ReloadListener {
    /**
     * Binders for the four row classes are registered in setupRecycler, which also attaches the
     * observer that counts inserts toward the next ad.
     */
    private val mAdapter by lazy {
        MultiTypeAdapter()
    }
    /**
     * Latest page payload, taken from every pageData response before its status is checked; later
     * read for timings (ad_msg_rate, static_oper_time), the ad threshold and the interstitial
     * switches.
     */
    private var pageBean: ChatGroupPageBean? = null
    /**
     * Read in readArguments, with -1 when neither saved state nor arguments supply it. All groups
     * poll random messages once needRandomLoad is set, group 1 holds that back for newer
     * envelopes, and group 3 also takes envelopes through requestGroupFeed with a countdown.
     */
    private var groupType: Int? = -1
    private var groupName: String? = ""
    /**
     * Message rows in display order; observers replace it with the list parseMessage returns and
     * assign it to mAdapter.items before notifying.
     */
    private var items: MutableList<Any>? = mutableListOf()
    private val gson by lazy {
        Gson()
    }
    /**
     * Group 3 expiry countdown for the open envelope; a new one starts only when none exists or
     * the last one has completed.
     */
    private var countDownJob: Job? = null
    /**
     * Launcher for the result page opened by openResultPage; its answer reaches onResultActivity.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    //更新显示的所有信息 包括 提现，用户金币等信息
    private var refreshBean: ChatGroupPageRefreshBean? = ChatGroupPageRefreshBean()

    /**
     * Set and cleared within the same bindPageData call, where being set posts
     * delayedLoadRunnable.
     */
    private var scheduledRandom = false

    /**
     * Pending wait before the next random-message request; each startDelayOneRandomMessage call
     * cancels the previous one, so only the latest wait can send a request.
     */
    private var delayedRandomJob: Job? = null

    /**
     * Gate for startDelayOneRandomMessage. It is true from initView for groups other than 1, while
     * group 1 sets it after a page with no newer envelope, from delayedLoadRunnable, after a
     * newer-envelope expiry or after an arrived dialog. No shown code sets it back to false.
     */
    private var needRandomLoad = false
    /**
     * Gate for requestGroupFeed, cleared when a feed request is sent. It is set again when
     * nextRedData comes back empty, when a countdown finishes normally, or after the arrived
     * dialog in group 3.
     */
    private var needSendNewMsg = false

    /**
     * Kept so a later tap on the input bar toggles the same dialog (see showInputDialog).
     */
    private var inputDialog: BasePopupView? = null
    private var isInputJustSend = false

    /**
     * Window y of the money region in pixels, measured on first need in showRedArrivedDialog and
     * also written to ConfigStore.
     */
    private var moneyRegionTop = 0

    //红包是否领取中
    @Volatile
    private var isRedLoading = false

    /**
     * Envelope from the latest accepted tap; take results, expiry answers and the repeat-tap check
     * in checkRedEnvelopeCanOpen all act on this instance.
     */
    private var currentRedEnvelope: MessageLeftRedEnvelopeBean? = null

    /**
     * Registered on the host activity in registerNetworkReceiver and unregistered in
     * onDestroyView.
     */
    private var networkChangeReceiver: NetworkChangeReceiver? = null
    /**
     * The cpad_switch_reward_run_view value this instance saw last. It starts at 0, so the first
     * checkBackFromResultCount call in a new fragment resets the stored count.
     */
    private var currentBackFromResultCount = 0;
    /**
     * Set when a take result arrives while the fragment is not resumed; onResume then shows the
     * result held in takeRedResultData.
     */
    private var pendingResult = false //暂存领取结果
    /**
     * Makes onResume request the full page only once; later loads come from reload and pull
     * refresh.
     */
    private var isFirstLoad = true //进入红包页面第一次自动加载红包
    /**
     * When set, the return from the result page shows the arrived dialog with requestNextMessage
     * true, so the next message is requested. Newer-envelope results and group 3 take results set
     * it.
     */
    private var curNewerRedIsOpen = false //追踪新人红包结果页
    /**
     * Non-ad rows inserted since the last ad request; reset to 0 when it reaches
     * appear_ad_msg_num.
     */
    private var currentInsertCount = 0
    /**
     * Slot for the next ad row, one past the insert that reached the threshold; -1 until the first
     * such insert.
     */
    private var pendingInsertIndex = -1 // 下次插入的位置

    /**
     * False from ACTION_DOWN on the list until scrollRunnable runs, static_oper_time seconds after
     * the finger lifts. While false, new rows do not trigger smooth scrolls, except in
     * messageBackData and onClickSend, which scroll without checking.
     */
    @Volatile
    private var canScroll = true
    /**
     * Restores auto-scroll and moves to the last row; bindTouchListener posts it on the root view
     * and removes it on the next ACTION_DOWN.
     */
    private val scrollRunnable = Runnable {
        AppLogger.i(TAG, "list_up_count_down_can_scroll")
        canScroll = true
        val itemCount = mAdapter.items.size
        if (itemCount > 0) {
            mDatabind.recyclerView.smoothScrollToPosition(
                itemCount - 1
            )
        }
    }

    override fun layoutId() = R.layout.fragment_chat_group

    /**
     * The title shows groupName until bindPageData rewrites it with people_num; Controller is set
     * on the binding so the layout can call its methods.
     */
    override fun initData() {
        mDatabind.lifecycleOwner = this
        mDatabind.controller = Controller()
        mDatabind.viewModel = mViewModel
        mDatabind.tvTitle.text = groupName
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        mViewModel.apply {
            // mDatabind.response is set before the gone check, so the layout sees every state.
            // pageBean takes response.data whatever the status, yet only SUCCESS rebuilds the
            // list.
            pageData.observe(this@ChatGroupFragment) { response ->
                mDatabind.response = response
                if (isActivityGone()) return@observe
                if (response == null) return@observe
                pageBean = response.data
                when (response.status) {
                    Status.SUCCESS -> {
                        bindPageData()
                    }

                    else -> {
                    }
                }
            }
            // Answer to requestGroupFeed. finish shows a toast and stops, and otherwise only the
            // first message of list is appended. An empty answer sets needSendNewMsg, so the next
            // requestGroupFeed call (after a network change, a countdown or an arrived dialog) can
            // ask again.
            nextRedData.observe(this@ChatGroupFragment) { bean ->
                if (isActivityGone()) return@observe
                if (bean?.finish == true) {
                    ToastHelper.showToast(
                        getString(R.string.chat_group_tip_red_run_out)
                    )
                    return@observe
                }
                val listSize = bean?.list?.size ?: 0
                if (bean != null && listSize > 0) {
                    val messageBean = bean.list?.get(0)
                    items = parseMessage(messageBean, items!!)
                    mAdapter.items = items!!
                    var listCount = items?.size ?: 0
                    if (listCount > 1) {
                        // notifyItemInserted also reaches the adapter observer, so this row counts
                        // toward the next ad; the range change starting one row earlier redraws
                        // the previous last row.
                        mAdapter.notifyItemInserted(listCount - 1)
                        mAdapter.notifyItemRangeChanged(listCount - 2, listCount - 1)
                        if (canScroll) mDatabind.recyclerView.smoothScrollToPosition(
                            listCount - 1
                        )
                    }
                    // index is the position of the first envelope (type 1) in the answer, or -1;
                    // an envelope starts the group 3 countdown.
                    val index = bean.list?.indexOfFirst { it.type == 1 }
                    if (groupType == 3 && index != -1) {
                        goCountDownForSpellSpeedGroup()
                    }
                } else {
                    needSendNewMsg = true
                }

            }
            // Each answer re-arms the wait, with or without a message, which keeps the random feed
            // running; the number passed only shows in the log. An envelope in the answer first
            // closes the oldest still-open envelope (finishTookLastRed, groups 1 and 2).
            randomMessageData.observe(this@ChatGroupFragment) { bean ->
                if (isActivityGone()) return@observe
                val listSize = bean?.list?.size ?: 0
                if (bean != null && listSize > 0) {
                    val index = bean.list?.indexOfFirst { it.type == 1 }
                    if (index != -1) {
                        finishTookLastRed()
                    }
                    val messageBean = bean.list?.get(0)
                    items = parseMessage(messageBean, items!!)
                    mAdapter.items = items!!
                    var listCount = items?.size ?: 0
                    if (listCount > 1) {
                        mAdapter.notifyItemInserted(listCount - 1)
                        mAdapter.notifyItemRangeChanged(listCount - 2, listCount - 1)
                        if (canScroll) mDatabind.recyclerView.smoothScrollToPosition(
                            listCount - 1
                        )
                    }
                    if (groupType == 3 && index != -1) {
                        goCountDownForSpellSpeedGroup()
                    }
                    startDelayOneRandomMessage(4)
                } else {
                    startDelayOneRandomMessage(3)
                }
            }
            // Answer to the message sent by onClickSend. All returned messages are appended and
            // the list is redrawn whole, which does not reach onItemRangeInserted, so they do not
            // count toward the ad threshold. If list is null, index is null rather than -1, so
            // finishTookLastRed still runs.
            messageBackData.observe(this@ChatGroupFragment) { bean ->
                if (isActivityGone()) return@observe
                if (bean != null) {
                    val list = bean.list
                    val index = bean.list?.indexOfFirst { it.type == 1 }
                    if (index != -1) {
                        finishTookLastRed()
                    }
                    if (list != null && list.isNotEmpty()) {
                        for (i in 0 until list.size) {
                            val messageBean = list[i]
                            items = parseMessage(messageBean, items!!)
                        }
                    }
                    mAdapter.items = items!!
                    mAdapter.notifyDataSetChanged()
                    mDatabind.recyclerView.scrollToPosition((items?.size ?: 0) - 1)
                    if (groupType == 3 && index != -1) {
                        goCountDownForSpellSpeedGroup()
                    }
                }
            }
            takeRedResultData.observe(this@ChatGroupFragment) { bean ->
                // Each request that shows the loading dialog ends in one of these four answers.
                LoadingDialog.dismiss()
                if (isActivityGone()) return@observe
                if (bean == null) return@observe
                // The envelope from the last tap gets status 2 before the result is shown. A
                // result arriving while another activity covers this one waits in pendingResult
                // for onResume.
                currentRedEnvelope?.hb_status = 2
                updateRedEnvelopeStatus(currentRedEnvelope, 2)
                if (isResumed) {
                    showTakeResult(bean)
                } else {
                    pendingResult = true
                }
                // Only groups 1 and 2 set isRedLoading on a tap, so only they clear it here.
                if (groupType == 1 || groupType == 2) {
                    isRedLoading = false
                }
            }
            feedMessageData.observe(this@ChatGroupFragment) { bean ->
                if (isActivityGone()) return@observe
                if (bean == null) return@observe
                if ((bean.list?.size ?: 0) <= 0) return@observe
                val messageBean = bean.list?.get(0)
                items = parseMessage(messageBean, items!!)
                mAdapter.items = items!!
                val size = items?.size ?: 0
                if (size > 1) {
                    var position = size - 1
                    // pendingInsertIndex is set by the adapter observer to the slot just after the
                    // message that reached the ad threshold. The ad, appended by parseMessage, is
                    // moved to that slot and notified there instead of at the end.
                    if (pendingInsertIndex != -1) {
                        position = pendingInsertIndex
                    }
                    if (position < mAdapter.items.size) {
                        // Example: after the append, size is 8 and pendingInsertIndex is 6, so the
                        // ad is removed from index 7 and put back at 6. The insert notification
                        // reaches the adapter observer, which returns early for an ad row, so ads
                        // never count toward the threshold.
                        items?.add(position, items!!.removeAt(size - 1))
                        mAdapter.notifyItemInserted(position)
                        mAdapter.notifyItemRangeChanged(position - 1, size - 1)
                    }
                    if (canScroll) mDatabind.recyclerView.smoothScrollToPosition(size - 1)
                }
            }
            // When the server reports expiry, groups 1 and 2 close the oldest open envelope and
            // clear isRedLoading; a false value only dismisses the loading dialog.
            redExpiredData.observe(this@ChatGroupFragment) { isExpired ->
                LoadingDialog.dismiss()
                if (isActivityGone()) return@observe
                if (isExpired) {
                    AppLogger.i(TAG, "get_one_random_msg333:expire")
                    if (groupType == 1 || groupType == 2) {
                        finishTookLastRed()
                        isRedLoading = false
                    }
                }
            }
            pageRefreshData.observe(this@ChatGroupFragment) { bean ->
                if (isActivityGone()) return@observe
                if (bean == null) return@observe
                refreshBean = bean
                updateMoneyProgress()
            }
            // Answer to checkNewerRedExpire. Only an explicit is_expire false continues to the
            // take request, while true or null marks the envelope with status 3 and restarts
            // random loading.
            newerRedExpireData.observe(this@ChatGroupFragment) { bean ->
                LoadingDialog.dismiss()
                if (isActivityGone()) return@observe
                if (bean == null) return@observe
                if (bean.is_expire == false) {
                    activity?.let {
                        LoadingDialog.show(it, "正在领取中")
                    }
                    mViewModel.requestChatGroupTakeNewerRedResult()
                } else {
                    isRedLoading = false
                    updateRedEnvelopeStatus(currentRedEnvelope, 3)
                    needRandomLoad = true
                    startDelayOneRandomMessage(9)
                }

            }
            // The envelope gets status 2, and curNewerRedIsOpen makes the return from the result
            // page show the arrived dialog and request the next message.
            newerRedResultData.observe(this@ChatGroupFragment) { bean ->
                LoadingDialog.dismiss()
                if (isActivityGone()) return@observe
                if (bean == null) return@observe
                isRedLoading = false
                currentRedEnvelope?.hb_status = 2
                updateRedEnvelopeStatus(currentRedEnvelope, 2)
                curNewerRedIsOpen = true
                bean.is_newer_red = true
                openResultPage(bean)
            }
        }
    }

    /**
     * readArguments runs first and throws when its jump-flag check fails, before anything else is
     * set up. Pull refresh stays off until bindPageData turns it on. Group 1 leaves needRandomLoad
     * false so bindPageData can hold random messages back while a newer envelope is on the page.
     */
    override fun initView(savedInstanceState: Bundle?) {
        readArguments(savedInstanceState)
        AppLogger.i(TAG, "groupType:$groupType  groupName:$groupName")
        if (groupType != 1) {
            needRandomLoad = true
        }
        mDatabind.refreshLayout.setEnabledRefresh(false)
        val eventBus = EventBus.getDefault()
        if (eventBus.isRegistered(this).not()) {
            eventBus.register(this)
        }
        initStatusBar()
        registerResultLauncher()
        registerNetworkReceiver()
        bindListeners()
        setupRecycler()
        bindTouchListener()
    }

    /**
     * Each resume tries to re-arm random loading. On the first resume pageData has no data yet, so
     * that call returns early and the page request follows.
     */
    override fun onResume() {
        super.onResume()
        startDelayOneRandomMessage(2)
        if (isFirstLoad) {
            isFirstLoad = false
            requestPageData(1)
        }
        if (pendingResult) {
            pendingResult = false
            showTakeResult(mViewModel.takeRedResultData.value)
        }
        ScreenUtils.hideStatusBar(activity)
    }

    /**
     * Both coroutine jobs are cancelled here; the countdown's completion handler then receives a
     * cancellation error and does not request the next feed message.
     */
    override fun onDestroyView() {
        LoadingDialog.dismiss()
        countDownJob?.apply {
            if (isCancelled == false) {
                cancel()
            }
        }
        delayedRandomJob?.apply {
            if (isCancelled == false) {
                cancel()
            }
        }
        val eventBus = EventBus.getDefault()
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
        mActivity?.unregisterReceiver(networkChangeReceiver)
        super.onDestroyView()
    }

    /**
     * ReloadListener callback; it re-requests the full page as action 1.
     */
    override fun reload() {
        requestPageData(1)
    }

    /**
     * Scans every row without stopping at a match, skipping rows that are not envelopes. Example:
     * targetTypes [3, 4] and one envelope with hb_type 4 gives true.
     */
    @Synchronized
    private fun hasRedOfTypes(targetTypes: IntArray): Boolean {
        var hasRed = false
        for (i in 0 until mAdapter.items.size) {
            val bean = mAdapter.items[i] as? MessageLeftRedEnvelopeBean
            bean?.apply {
                targetTypes.forEach { type ->
                    if (type == this.hb_type) {
                        hasRed = true
                    }
                }
            }
        }
        return hasRed
    }

    // Saved state is read before arguments (see readArguments), so it must carry the group too.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("chat_group_type", groupType ?: -1)
        outState.putString("chat_group_name", groupName)
        // The flag is stored as a string, and readArguments lets any string pass, because only a
        // Boolean false makes it throw.
        outState.putString("chat_group_is_legal_jump", "true")
    }

    private fun readArguments(savedInstanceState: Bundle?) {
        // Saved state is read before arguments; onSaveInstanceState writes the same keys, so a
        // re-created page keeps its group. Bundle.getInt returns its default -1 for a missing key.
        groupType = (savedInstanceState?.getInt(
            "chat_group_type",
            -1
        )) ?: arguments?.getInt(
            "chat_group_type", -1
        )
        groupName =
            (savedInstanceState?.getString("chat_group_name", "")) ?: arguments?.getString(
                "chat_group_name",
                ""
            )

        // `?:` binds tighter than `==`, so this reads as (saved string ?: argument boolean) ==
        // false. With saved state the value is a String and never equals false. Without saved
        // state it throws only when arguments exist and hold false or lack the key, and null
        // arguments give null, which also passes.
        if (savedInstanceState?.getString(
                "chat_group_is_legal_jump",
                ""
            ) ?: arguments?.getBoolean(
                "chat_group_is_legal_jump",
                false
            ) == false
        ) throw IllegalAccessError("Please use 'ChatGroupJumpHelper' to jump!")
    }

    /**
     * Runs from initView, before the fragment is started, as registerForActivityResult requires.
     */
    private fun registerResultLauncher() {
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onResultActivity(it)
            }
    }

    /**
     * Pull refresh asks for older messages (action 2); a tap on the bottom bar opens the input
     * dialog once page data exists.
     */
    private fun bindListeners() {
        mDatabind.refreshLayout.setOnRefreshListener {
            onPullRefresh()
        }
        mDatabind.includeBottom.root.setOnClickListener {
            onInputClick(it)
        }
    }

    private fun initStatusBar() {
        ScreenUtils.setStatusBarMode(activity)
        mDatabind.flStatusBar.setStatusBarHeight(ScreenUtils.getStatusBarHeight(activity))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindTouchListener() {
        // Returning false leaves the event to the RecyclerView, so manual scrolling still works
        // while auto-scroll is paused.
        mDatabind.recyclerView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    AppLogger.i(TAG, "list_down_can_not_scroll")
                    mDatabind.root.apply {
                        removeCallbacks(scrollRunnable)
                    }
                    canScroll = false
                }

                // Example: static_oper_time 3 posts scrollRunnable 3000 ms after the finger lifts;
                // a missing value gives 0 ms, so it runs on the next pass of the main loop.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    AppLogger.i(TAG, "list_up_can_not_scroll")
                    //自动滚动的时间差
                    val delay = (pageBean?.static_oper_time ?: 0) * 1000L
                    mDatabind.root.apply {
                        postDelayed(scrollRunnable, delay)
                    }
                }
            }
            false
        }
    }

    /**
     * 请求下一条分发信息
     */
    @Synchronized
    private fun requestGroupFeed() {
        // The flag is cleared only when a request actually goes out, so an attempt while offline
        // leaves it set for onNetworkChanged to retry.
        if (needSendNewMsg.not() || isActivityGone() || isVisible.not()) return
        if (NetworkUtil.isConnected(mActivity!!)) {
            needSendNewMsg = false
            mViewModel.requestChatGroupNextRed(groupType.toString())
        }
    }

    /**
     * Asks for one ad row for feedMessageData; the adapter observer calls it. It sends nothing
     * while a request is in flight, before page data exists, or while hidden or offline. The
     * observer resets currentInsertCount anyway, so that ad is skipped.
     */
    private fun requestOneFeedMessage() {
        if (mActivity == null) return
        AppLogger.i(
            TAG,
            "request_one_feed_message:" + mViewModel.isFeedMessageRequesting + " " + (mViewModel.pageData.value?.data != null) + "   " + isVisible + "  " + NetworkUtil.isConnected(
                mActivity!!
            )
        )
        if (isActivityGone()) return
        if (mViewModel.isFeedMessageRequesting) return
        if (mViewModel.pageData.value?.data == null) return
        if (isVisible.not()) return
        if (NetworkUtil.isConnected(mActivity!!).not() || isVisible.not() || isActivityGone()) return
        mViewModel.requestChatGroupOneFeedMessage()
    }

    /**
     * callPosition only labels the log lines.
     */
    @Synchronized
    private fun startDelayOneRandomMessage(callPosition: Int) {
        if (mActivity == null) return
        AppLogger.i(TAG, "start_one_random_message_call_position:$callPosition")
        val bean = mViewModel.pageData.value?.data
        AppLogger.i(
            TAG,
            "start_one_random_message:" + mViewModel.isRandomMessageRequesting + " " + (bean != null) + "   isVisible=" + isVisible + "  isResumed=" + isResumed + " isHidden=" + isHidden + NetworkUtil.isConnected(
                mActivity!!
            ) + "  " + needRandomLoad
        )
        if (isActivityGone()) return
        if (mViewModel.isRandomMessageRequesting) return
        if (mViewModel.pageData.value?.data == null) return
        if (isVisible.not()) return
        if (NetworkUtil.isConnected(mActivity!!).not()) return
        // Nothing is scheduled until needRandomLoad is set; once it is, each call replaces the
        // pending wait with a new one.
        if (needRandomLoad) {
            delayedRandomJob?.apply {
                if (isCancelled.not() || isCompleted.not() || isActive) {
                    cancel()
                }
            }
            delayedRandomJob = lifecycleScope.launch {
                // Example: ad_msg_rate 8 waits 8000 ms, and a null ad_msg_rate waits 5 s. The job
                // belongs to lifecycleScope, so it is also cancelled when the fragment is
                // destroyed.
                delay((pageBean?.ad_msg_rate ?: 5) * 1000L)
                if (isVisible && isActivityGone().not()) {
                    mViewModel.requestChatGroupOneRandomMessage(
                        groupType.toString(),
                        when (isRedLoading) {
                            true -> "2"
                            false -> if (groupType == 3) "2" else "0"
                        }
                    )
                }
            }
        }
    }

    // ── Network change ──

    private fun registerNetworkReceiver() {
        // The callback runs onNetworkChanged for each connectivity broadcast the receiver reports.
        networkChangeReceiver = NetworkChangeReceiver().apply {
            setCallback { onNetworkChanged() }
        }
        val filter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        mActivity?.registerReceiver(networkChangeReceiver, filter)
    }

    private fun onNetworkChanged() {
        if (ClickUtils.check("networkChange", 800).not()) return
        // A network change re-arms random loading for every group, and group 3 also retries a feed
        // request that requestGroupFeed left pending while offline.
        startDelayOneRandomMessage(8)
        if (groupType == 3) {
            requestGroupFeed()
        }
    }

    // ── Message parsing ──

    @SuppressLint("NotifyDataSetChanged")
    private fun parseMessage(
        messageBean: ChatGroupMessageBean?,
        items: MutableList<Any>
    ): MutableList<Any>? {
        // Converts one server message into its row class and appends it to items, returning the
        // same list; a null message returns null instead. The bean is changed first, with
        // hb_status 1 for envelopes and group_type for every message, and these fields carry
        // through the JSON round trip into the row bean.
        if (messageBean == null) return null
        if (messageBean.type == 1) {
            messageBean.hb_status = 1
        }
        messageBean.group_type = groupType
        var json = gson.toJson(messageBean)
        var itemBean: Any
        // Example: type 3 becomes MessageRightTextBean, and type 1 becomes
        // MessageLeftRedEnvelopeBean with hb_status 1, the status that finishTookLastRed and the
        // countdown look for.
        val type = when (messageBean.type) {
            1 -> {
                MessageLeftRedEnvelopeBean::class.java
            }

            2 -> {
                MessageLeftTextBean::class.java
            }

            3 -> {
                MessageRightTextBean::class.java
            }

            4 -> {
                MessageLeftADBean::class.java
            }

            // No binder shows any other type, so such a message is left out.
            else -> {
                return items
            }
        }
        // A Gson failure is swallowed, so that message is dropped while the list is still
        // returned.
        try {
            itemBean = gson.fromJson(json, type)
            items.add(itemBean)
        } catch (_: Throwable) {
        }
        return items
    }


    // ── Group red packet ──

    private fun setupRecycler() {
        mAdapter.apply {
            register(MessageLeftTextBean::class.java, MessageLeftTextBinder())
            register(MessageRightTextBean::class.java, RightTextBinder())
            register(
                MessageLeftRedEnvelopeBean::class.java,
                MessageLeftRedEnvelopeBinder(groupRedEnvelopeListener)
            )
            register(MessageLeftADBean::class.java, ChatGroupLeftAdBinder())
            // Only onItemRangeInserted is handled. notifyDataSetChanged from page loads and
            // messageBackData reports onChanged instead, so those rows do not count toward an ad.
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    AppLogger.i(
                        TAG,
                        "has_data_insert:itemCount=$positionStart  itemCount=$itemCount currentInsertMsgCount=$currentInsertCount appear_ad_msg_num=${pageBean?.appear_ad_msg_num}"
                    )
                    //排除AD消息
                    val insertedItem = mAdapter.items[positionStart]
                    if (insertedItem is MessageLeftADBean) return
                    currentInsertCount += itemCount
                    AppLogger.i(TAG, "final_currentInsertMsgCount=$currentInsertCount")
                    // Example: appear_ad_msg_num 3 (also the default when missing), with the third
                    // counted row inserted at position 11, sets pendingInsertIndex to 12, requests
                    // an ad and resets the count.
                    if (currentInsertCount >= (pageBean?.appear_ad_msg_num ?: 3)) {
                        AppLogger.i(
                            TAG,
                            "final_current_insert_position=$currentInsertCount"
                        )
                        pendingInsertIndex = positionStart + 1
                        requestOneFeedMessage()
                        currentInsertCount = 0
                    }
                }
            })
        }
        mDatabind.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // With no item animator, the frequent single-row inserts and range changes are drawn
            // without animation.
            itemAnimator = null
            adapter = mAdapter
        }
    }

    private fun showInputDialog() {
        inputDialog?.requestFocus()
        // A second tap on the input bar closes the open dialog instead of opening another, and a
        // tap shows a closed one again. After a send with type 1, the next tap creates a fresh dialog.
        if (inputDialog != null && isInputJustSend.not()) {
            if (inputDialog?.isShow == true) {
                inputDialog?.dismiss()
            } else {
                inputDialog?.show()
            }
            return
        }
        isInputJustSend = false
        // The first callback turns on the send view for non-empty text and stores the text trimmed
        // for onClickSend. The second sends through onClickSend(2), which does not set
        // isInputJustSend.
        inputDialog =
            ChatGroupInputDialog.show(activity, {
                mDatabind.includeBottom.sendView.setActivated(TextUtils.isEmpty(it).not())
                mViewModel.inputText.value = it.trim()
            }) {
                mDatabind.controller?.onClickSend(2)
                AppLogger.i(TAG, "send_content:$it")
            }
    }

    /**
     * Applies a successful page answer. It copies money and task fields into refreshBean, rebuilds
     * or extends items by pageActionType, then scrolls, schedules random loading and may show an
     * interstitial ad.
     */
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun bindPageData() {
        mDatabind.refreshLayout.apply {
            setEnabledRefresh(true)
            setRefreshing(false)
        }
        mDatabind.tvTitle.text = groupName + "(" + pageBean?.people_num + ")"
        // ew_tx_task fields are copied only when refreshBean already holds an ew_tx_task, while
        // hb_tx_task is replaced as a whole.
        refreshBean?.apply {
            user_money = pageBean?.user_money
            ew_tx_task?.apply {
                this.has_de_tx = pageBean?.has_de_tx
                this.sy_dk_num = pageBean?.sy_dk_num
                this.user_video_num = pageBean?.user_video_num
                this.video_num = pageBean?.video_num
            }
            hb_tx_task = pageBean?.hb_tx_task
        }
        updateMoneyProgress()
        // ── Handle page action types ──
        var pendingScrollIndex = 0
        when (pageBean?.pageActionType) {
            1 -> {
                // Action 1 replaces every row with the answer's list.
                items?.clear()
                // Refresh/initialize: show all messages from the response
                pageBean?.list?.takeIf { it.isNotEmpty() }?.let { list ->
                    for (index in list.indices) {
                        val messageBean = list[index]
                        items = parseMessage(messageBean, items!!)
                    }
                }
            }

            2 -> {
                val index = pageBean?.list?.indexOfFirst { it.type == 1 }
                // A page of older messages holding an envelope first closes the oldest open
                // envelope, as the random feed does.
                if (index != -1) {
                    finishTookLastRed()
                }
                // Pull-up: append old (historical) messages to the list
                var messageList: MutableList<Any>? = mutableListOf()
                // Older rows are parsed into a separate list, then inserted at 0 when
                // pullMoreAddPosition is 1 or appended otherwise. Example: 5 older messages
                // inserted at 0 give pendingScrollIndex 4, the last of them, just above the rows
                // already shown.
                pageBean?.list?.takeIf { it.isNotEmpty() }?.let { list ->
                    for (i in list.indices) {
                        val messageBean = list[i]
                        messageList = parseMessage(messageBean, messageList!!)
                    }
                    val size = messageList?.size ?: 0
                    if (size > 0) {
                        pendingScrollIndex = size - 1
                        val addPosition = if (pageBean?.pullMoreAddPosition == 1) 0 else mAdapter.items.size
                        items?.addAll(addPosition, messageList!!)
                    }
                }
            }

            else -> {}
        }

        // The whole list is redrawn, so rows from a page load do not count toward the ad
        // threshold.
        mAdapter.items = items!!
        mAdapter.notifyDataSetChanged()
        // ── Handle empty state / scrolling ──
        when (pageBean?.pageActionType) {
            1 -> {
                if (pageBean?.finish == true) {
                    ToastHelper.showToast(
                        getString(R.string.chat_group_tip_red_run_out)
                    )
                }
                // An empty list has no position to scroll to.
                if ((items?.size ?: 0) > 0) {
                    mDatabind.recyclerView.smoothScrollToPosition((items?.size ?: 0) - 1)
                }
                // Other groups re-arm random loading at once. Group 1 with a newer envelope
                // (hb_type 3 or 4) on the page waits 10 s through delayedLoadRunnable, which a tap
                // on such an envelope removes. Group 1 without one re-arms at once.
                if (groupType != 1) {
                    startDelayOneRandomMessage(6)
                } else {
                    val hasRed =
                        hasRedOfTypes(intArrayOf(3, 4))
                    if (hasRed) {
                        scheduledRandom = true
                    } else {
                        needRandomLoad = true
                        startDelayOneRandomMessage(5)
                    }
                    if (scheduledRandom) {
                        scheduledRandom = false
                        mDatabind.recyclerView.postDelayed(
                            delayedLoadRunnable,
                            10000L
                        )
                    }
                }
            }

            2 -> {
                mDatabind.recyclerView.scrollToPosition(pendingScrollIndex)
            }

            else -> {}

        }
        // Group 3 starts the expiry countdown when the page holds an envelope. If the page list is
        // null, redIndex is null, not -1, so the countdown is still tried and starts nothing
        // without an open envelope.
        val redIndex = pageBean?.list?.indexOfFirst { it.type == 1 }
        if (groupType == 3 && redIndex != -1) {
            goCountDownForSpellSpeedGroup()
        }
        val cpadSwitches =
            pageBean?.cpad_switch_mrscjrhbqym
        // When cpad_switch_mrscjrhbqym is 1, ad 10014 shows if DateUtils.hasFlag(63) is false or
        // nothing is stored under KEY_ENTER_CHAT_GROUP, and the current date is then stored.
        if (cpadSwitches == 1) {
            if (!DateUtils.hasFlag(63) || TextUtils.isEmpty(
                    ConfigStore.decodeString("KEY_ENTER_CHAT_GROUP", "")
                )
            ) {
                PopupLauncher.showInteractionAd(mActivity, 10014)
                ConfigStore.encodeString(
                    "KEY_ENTER_CHAT_GROUP",
                    DateUtils.getCurrentDate()
                )
            }
        }
    }

    /**
     * Posted 10 s after a group 1 page load that holds a newer envelope; it enables random loading
     * and starts the wait.
     */
    private val delayedLoadRunnable = Runnable {
        needRandomLoad = true
        startDelayOneRandomMessage(1)
    }

    /**
     * Loads older messages with the default pullMoreAddPosition 1, so bindPageData inserts them at
     * the top.
     */
    private fun onPullRefresh() {
        if (isActivityGone()) return
        requestPageData(2)
    }

    private fun refreshPageInfo() {
        mViewModel.requestChatGroupRefreshPage()
    }

    /**
     * Shows the credited amount against the current balance. Its first callback refreshes page
     * info, runs the follow-up ad counters and, with requestNextMessage, resumes the feed: random
     * loading in group 1, a feed request in group 3. The second callback opens withdrawal.
     */
    private fun showRedArrivedDialog(
        moneyNum: String,
        requestNextMessage: Boolean? = false,
        backFromResultPage: Boolean? = false
    ) {
        // The region's window y is measured until a positive value is found, then reused and
        // passed to the dialog.
        if (moneyRegionTop <= 0) {
            val location = intArrayOf(0, 0)
            mDatabind.includeMoneyRegion.root.getLocationInWindow(location)
            moneyRegionTop = location[1]
            ConfigStore.encodeInt("KEY_CHAT_GROUP_MONEY_REGION_TOP", moneyRegionTop)
            AppLogger.i(
                TAG,
                "money_region_x:${DensityUtils.px2dp(location[0])},y:${DensityUtils.px2dp(location[1])}"
            )
        }
        // The balance defaults to "0.00" when refreshBean has none.
        val currentMoney = refreshBean?.user_money ?: "0.00"
        ChatGroupRedArrivedDialog.show(
            mActivity,
            currentMoney,
            moneyNum,
            moneyRegionTop,
            {
                refreshPageInfo()
                // Only envelopes with hb_type 2 feed the small-envelope ad counter.
                if (currentRedEnvelope?.hb_type == 2) {
                    checkSmallRedPacketCpad()
                }
                if (backFromResultPage == true) {
                    checkBackFromResultCount()
                }
                if (requestNextMessage == true) {
                    when (groupType) {
                        1 -> {
                            needRandomLoad = true
                            startDelayOneRandomMessage(7)
                        }

                        3 -> {
                            needSendNewMsg = true
                            requestGroupFeed()
                        }

                        else -> {}
                    }
                }
            },
            {
                mDatabind.controller?.withdraw()
            }
        )
    }

    /**
     * 点击红包回调
     */
    private val groupRedEnvelopeListener = object : MessageLeftRedEnvelopeListener {
        // After the checks, routing goes by hb_type. Types 1 and 3 pass an ad transition, then 3
        // goes to the expiry check and 1 to a take; type 2 with ad_status 1 passes a different ad
        // transition, then a take; anything else is taken directly. In group 1, hb_type 4 skips
        // all this and goes to the expiry check, while in other groups it is taken directly.
        override fun onRedEnvelopeClick(redEnvelopeBean: MessageLeftRedEnvelopeBean) {
            if (isActivityGone()) return
            if (checkRedEnvelopeCanOpen(redEnvelopeBean).not()) return
            currentRedEnvelope = redEnvelopeBean
            currentRedEnvelope?.apply {
                when (groupType) {
                    1, 2 -> {
                        // On the first tap while not loading, a running random-message request is
                        // cancelled, so it cannot bring a new envelope that closes this one; later
                        // random requests ask for msg_type 2. Later taps just keep the flag set.
                        if (!isRedLoading) {
                            mViewModel.cancelOneRandomMessageRequest()
                        }
                        isRedLoading = true
                    }

                    else -> {}
                }
                val isNewerRed = hb_type == 3 || hb_type == 4
                AppLogger.i(TAG, "is_newer:$isNewerRed  red_type:$hb_type")
                when (groupType) {
                    1 -> {
                        if (isNewerRed) {
                            // A tapped newer envelope cancels the pending 10 s start of random
                            // loading from bindPageData.
                            mDatabind.recyclerView.removeCallbacks(delayedLoadRunnable)
                            if (hb_type == 4) {
                                checkNewerRedExpire(1)
                                return
                            }
                        }

                    }

                    3 -> {
                        // Group 3 stops the expiry countdown so it cannot mark the envelope
                        // expired during the take; the cancelled job's completion handler then
                        // requests no next message.
                        countDownJob?.apply {
                            if (isCancelled.not() || isCompleted.not() || isActive) {
                                cancel()
                            }
                        }
                    }

                    else -> {}
                }
                if (hb_type == 1 || hb_type == 3) {
                    ADTransitionDialog.show(mActivity, onNext = {
                        if (isNewerRed) {
                            checkNewerRedExpire(2)
                        } else {
                            requestTakeRedEnvelope(3)
                        }
                    })
                } else if (hb_type == 2 && ad_status == 1) {
                    ADTransitionDialog.show(mActivity, "观看5s广告即可到账") {
                        requestTakeRedEnvelope(4)
                    }
                } else {
                    requestTakeRedEnvelope(2)
                }
            }
        }
    }

    /**
     * Blocks a repeat tap on the same hongbao_id once its status is 2 to 5, with a toast. It also
     * blocks any tap while a newer-envelope expiry check or any take request is in flight. Status
     * 1 and unknown values give an empty tip and pass.
     */
    private fun checkRedEnvelopeCanOpen(redEnvelopeBean: MessageLeftRedEnvelopeBean?): Boolean {
        val isSameEnvelope = redEnvelopeBean?.hongbao_id == currentRedEnvelope?.hongbao_id
        if (isSameEnvelope) {
            val tipStr = when (currentRedEnvelope?.hb_status) {
                2 -> {
                    "该红包已领取！"
                }

                3 -> {
                    "该红包已过期！"
                }

                4 -> {
                    "该红包已失效！"
                }

                5 -> {
                    "该红包已领完！"
                }

                else -> {
                    ""
                }
            }
            if (TextUtils.isEmpty(tipStr).not()) {
                ToastHelper.showToast(tipStr)
                return false
            }
        }
        // Both branches apply the same check, a pending expiry request, when the envelope in
        // currentRedEnvelope has hb_type 3 or 4.
        val isNewerRed = currentRedEnvelope?.hb_type == 3
        if (isNewerRed.not() && currentRedEnvelope?.hb_type == 4) {
            if (mViewModel.isNewerRedOutDateRequesting) {
                ToastHelper.showToast("该红包检测中，请勿重复操作！")
                return false
            }
        } else if (isNewerRed) {
            if (mViewModel.isNewerRedOutDateRequesting) {
                ToastHelper.showToast("该红包检测中，请勿重复操作！")
                return false
            }
        }
        if (mViewModel.isNewerRedTakeRequesting || mViewModel.isRedEnvelopeRequesting) {
            ToastHelper.showToast("该红包领取中，请勿重复领取！")
            return false
        }
        return true
    }

    /**
     * The takeRedResultData and redExpiredData observers dismiss the loading dialog. A missing
     * hongbao_id is sent as an empty string, and callPosition only appears in the log.
     */
    private fun requestTakeRedEnvelope(callPosition: Int) {
        AppLogger.i(TAG, "get_one_random_msg222:$callPosition  ${currentRedEnvelope?.hongbao_id}")
        mActivity?.let {
            LoadingDialog.show(it, "正在领取中")
        }
        mViewModel.requestChatGroupTakeRedEnvelope(
            currentRedEnvelope?.hongbao_id ?: "",
            groupType.toString()
        )
    }

    /**
     * Only RESULT_OK is handled. BigDecimal normalizes the amount, so "1E+1" becomes "10" and
     * "0.50" stays "0.50"; text that is not a decimal number makes the constructor throw
     * NumberFormatException.
     */
    private fun onResultActivity(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val moneyNum = (result.data?.getStringExtra("chat_group_get_money")) ?: "0.00"
            val finalMoneyNum = BigDecimal(moneyNum).toPlainString()
            if (curNewerRedIsOpen) {
                curNewerRedIsOpen = false
                showRedArrivedDialog(finalMoneyNum, true, true)
            } else {
                showRedArrivedDialog(finalMoneyNum, backFromResultPage = true)
            }
        }
    }

    /**
     * Counts returns from the result page in ConfigStore and shows ad 10015 once every
     * cpad_switch_reward_run_view returns; 0 or missing turns this off. Example: threshold 3 with
     * 2 stored gives 3, so the ad shows and 0 is stored. The first call in each new fragment
     * resets the stored count to 0 before adding one.
     */
    private fun checkBackFromResultCount() {
        val cpadSwitches = pageBean?.cpad_switch_reward_run_view ?: 0
        if (cpadSwitches > 0) {
            var curCount = ConfigStore.decodeInt(
                "KEY_CHAT_GROUP_BACK_FROM_RESULT_COUNT", 0
            )
            if (currentBackFromResultCount != cpadSwitches) {
                currentBackFromResultCount = cpadSwitches
                curCount = 0
            }
            curCount++
            AppLogger.i(
                TAG,
                "back_from_count=$curCount  curBackFromResultNum=$cpadSwitches"
            )
            curCount = if (curCount >= cpadSwitches) {
                PopupLauncher.showInteractionAd(mActivity, 10015)
                0
            } else {
                curCount
            }
            ConfigStore.encodeInt(
                "KEY_CHAT_GROUP_BACK_FROM_RESULT_COUNT",
                curCount
            )
        }
    }

    /**
     * hb_type 2 shows the arrived dialog here, requesting the next message only in group 3. Other
     * types open the result page, and in group 3 the return from it requests the next message
     * through curNewerRedIsOpen.
     */
    private fun showTakeResult(result: ChatGroupResultBean?) {
        if (result == null) return
        if (currentRedEnvelope?.hb_type == 2) {// 广告红包领取成功后的Dialog
            val moneyNum = result.hongbao_money ?: "0.00"
            val finalMoneyNum = BigDecimal(
                moneyNum
            ).toPlainString()
            showRedArrivedDialog(finalMoneyNum, groupType == 3)
        } else {
            if (groupType == 3) {
                curNewerRedIsOpen = true
            }
            openResultPage(result)
        }
    }

    /**
     * Groups 1 and 2 only: the first row from the top with hb_status 1 gets status 5, so at most
     * one envelope changes per call.
     */
    private fun finishTookLastRed() {
        if (groupType == 1 || groupType == 2) {
            AppLogger.i(TAG, "finish_took_last_red start")
            for (i in 0 until mAdapter.items.size) {
                val bean = mAdapter.items[i] as? MessageLeftRedEnvelopeBean
                if (bean?.hb_status == 1) {
                    AppLogger.i(TAG, "finish_took_last_red position=$i")
                    updateRedEnvelopeStatus(bean, 5)
                    break
                }
            }
        }
    }

    /**
     * Starts only when no countdown exists or the last one has completed, which includes a
     * cancelled job once it has finished. It picks the first open (hb_status 1) envelope and
     * counts down its expire seconds.
     */
    private fun goCountDownForSpellSpeedGroup() {
        AppLogger.i(
            TAG,
            "spell_speed_group_count_down_job:${countDownJob?.isCompleted}  ${countDownJob?.isCancelled} ${countDownJob?.isActive}"
        )
        if (countDownJob == null || countDownJob?.isCompleted == true) {
            var currentBean: MessageLeftRedEnvelopeBean? = null
            for (index in 0 until mAdapter.items.size) {
                val bean =
                    mAdapter.items[index] as? MessageLeftRedEnvelopeBean ?: continue
                if (bean.hb_status == 1) {
                    currentBean = bean
                    break
                }
            }
            var countDown = currentBean?.expire ?: 0
            AppLogger.i(TAG, "spell_speed_group_count_down:$countDown")
            if (currentBean != null && countDown > 0) {
                // Example: expire 30 gives thirty one-second delays on Dispatchers.IO, then status
                // 3 is set on the main thread. An expire of 0 or less starts nothing.
                countDownJob = lifecycleScope.launch(Dispatchers.IO) {
                    while (countDown > 0) {
                        delay(1000)
                        countDown--
                    }
                    withContext(Dispatchers.Main) {
                        updateRedEnvelopeStatus(currentBean, 3)
                    }
                }
                countDownJob?.invokeOnCompletion { error ->
                    AppLogger.i(
                        TAG,
                        "start_next_red:${error?.localizedMessage}  ${error?.message}"
                    )
                    // A normal finish enables and sends the next feed request; cancellation from a
                    // tap or from onDestroyView passes an error and stops here.
                    if (error == null) {
                        needSendNewMsg = true
                        requestGroupFeed()
                    }
                }
            }
        }
    }

    // ── Red envelope status update ──

    private fun updateRedEnvelopeStatus(redEnvelope: MessageLeftRedEnvelopeBean?, status: Int) {
        val index = mAdapter.items.indexOf(redEnvelope)
        if (index != -1) {
            (mAdapter.items[index] as? MessageLeftRedEnvelopeBean?)?.let {
                it.hb_status = status
                mAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * The newerRedExpireData observer dismisses the loading dialog; callPosition only appears in
     * the log.
     */
    private fun checkNewerRedExpire(callPosition: Int) {
        AppLogger.i(TAG, "check_newer_red_expire:call_position=$callPosition")
        mActivity?.let {
            LoadingDialog.show(it, "检测中")
        }
        mViewModel.requestChatGroupNewerRedOutDate()
    }

    /**
     * Shows the small-envelope ad once the server's xehb_num has grown by at least xehb_ad_cp_rate
     * since the last stored count. Example: stored 2, server 5 and rate 3 give 5 - 2 = 3, so the
     * ad shows and 5 is stored; with server 4 nothing is stored, so growth keeps adding up. A
     * value that does not parse as Int skips the check.
     */
    private fun checkSmallRedPacketCpad() {
        val bean = mViewModel.takeRedResultData.value ?: return
        val localCount = ConfigStore.decodeInt(
            "KEY_GET_SMALL_RED_PACKET_CPAD", 0
        )
        val xehb_ad_cp_rate =
            (AppConfig.appConfig?.xehb_ad_cp_rate ?: "0").toIntOrNull()
        val newCount =
            (bean.xehb_num ?: "0").toIntOrNull()
        if (xehb_ad_cp_rate != null && newCount != null) {
            if (localCount == newCount) return
            if (newCount - localCount >= xehb_ad_cp_rate) {
                ConfigStore.encodeInt(
                    "KEY_GET_SMALL_RED_PACKET_CPAD",
                    newCount
                )
                PopupLauncher.showInteractionAd(requireActivity(), PopupType.SMALL_RED_PACKET)
            }
        }
    }

    private fun onInputClick(view: View?) {
        val response =
            mViewModel.pageData.value
        if (response?.data == null) {
            ToastHelper.showToast("请耐心等待页面数据加载完成！")
            return
        }
        showInputDialog()
    }

    /**
     * Publishes the balance to userMoney, where a null balance becomes the string "null". It
     * drives the withdrawal progress bar from ew_tx_task, hiding it when has_de_tx is 1 or
     * video_num is 0 or missing.
     */
    @SuppressLint("SetTextI18n")
    private fun updateMoneyProgress() {
        mViewModel.userMoney.value = refreshBean?.user_money.toString()
        if (refreshBean?.ew_tx_task?.has_de_tx == 1) {
            mDatabind.includeMoneyWithdrawProgress.root.gone()
            return
        }
        val maxVideoNum = refreshBean?.ew_tx_task?.video_num ?: 0
        val userVideoNum = refreshBean?.ew_tx_task?.user_video_num ?: 0
        if (maxVideoNum > 0) {
            mDatabind.includeMoneyWithdrawProgress.root.apply {
                if (visibility != View.VISIBLE) {
                    visible()
                }
            }
            mDatabind.includeMoneyWithdrawProgress.progressBar.apply {
                max = maxVideoNum
                progress = userVideoNum
            }
            // The label reads the bar back, and ProgressBar clamps progress to max, so
            // user_video_num 7 against video_num 5 shows "5/5".
            mDatabind.includeMoneyWithdrawProgress.tvProgressRadio.text =
                mDatabind.includeMoneyWithdrawProgress.progressBar.progress.toString() + "/" + mDatabind.includeMoneyWithdrawProgress.progressBar.max
        } else {
            mDatabind.includeMoneyWithdrawProgress.root.gone()
        }
    }

    /**
     * The result goes as JSON in the arguments and opens through resultLauncher, so its answer
     * comes back to onResultActivity.
     */
    private fun openResultPage(takeResult: ChatGroupResultBean) {
        takeResult.group_type = groupType
        val resultFragment = ChatGroupResultFragment()
        resultFragment.arguments = bundleOf(
            "chat_group_take_red_result" to gson.toJson(takeResult)
        )
        BaseReplaceFragmentActivity.show(resultFragment, mActivity, resultLauncher)
    }

    /**
     * Called with 1 on the first resume and on reload, and with 2 on pull refresh; bindPageData
     * later branches on pageActionType 1 and 2.
     */
    private fun requestPageData(
        actionType: Int,
        pullMoreAddPosition: Int? = 1
    ) {
        mViewModel.requestChatGroupPageData(
            actionType.toString(),
            groupType.toString(),
            pullMoreAddPosition
        )
    }

    /**
     * Handles only events whose id equals this fragment's hashCode and whose type is 24002, after
     * the same open checks as a tap. Code 10001 with text "take_newer_red" goes to the expiry
     * check and any other 10001 to a take; 10002 to 10004 go to a take with call position 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatGroupFinishEvent(event: ChatGroupFinishEvent?) {
        if (isActivityGone()) return
        if (event == null || event.id != hashCode()) return

        if (ClickUtils.check("ChatGroupFinishEvent", 800).not()) return
        AppLogger.i(TAG, "finish_video_event:${gson.toJson(event)}")
        if (checkRedEnvelopeCanOpen(currentRedEnvelope).not()) return
        if (event.type == 24002) {
            if (currentRedEnvelope == null) return
            when (event.code) {
                10001 -> {
                    if (TextUtils.equals(event.text, "take_newer_red")) {
                        checkNewerRedExpire(2)
                        return
                    }
                    requestTakeRedEnvelope(3)
                }

                10002,
                10003,
                10004 -> {
                    requestTakeRedEnvelope(4)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Set on the binding in initData; as an inner class it reaches the fragment's state directly.
     */
    inner class Controller {

        /**
         * Needs hb_tx_task from refreshBean; the trailing callback refreshes page info so balance
         * and task counts update.
         */
        fun withdraw() {
            AppLogger.i(TAG, "click_withdraw")
            if (refreshBean?.hb_tx_task == null) return
            AppLogger.i(
                TAG,
                "withdraw_info_json:${
                    gson.toJson(
                        refreshBean?.hb_tx_task
                    )
                }"
            )
            WithdrawEntryHelper.getInstance().show(
                mActivity,
                this@ChatGroupFragment,
                refreshBean?.user_money?.toDouble() ?: 0.0,
                refreshBean?.hb_tx_task?.total_num ?: 0,
                refreshBean?.hb_tx_task?.lq_num ?: 0
            ) {
                refreshPageInfo()
            }
        }

        /**
         * Uses the key "send_msg" in ClickUtils.check, the same key as onClickSend. It checks
         * remaining payouts (sy_dk_num), then an existing task (video_num), then completion. A
         * finished task opens the lottery dialog; otherwise the tip shows how many videos remain,
         * e.g. 5 - 3 = 2.
         */
        fun onClickWithdrawProgress() {
            if (ClickUtils.check("send_msg", 800).not()) return
            val maxVideoNum = refreshBean?.ew_tx_task?.video_num ?: 0
            val userVideoNum = refreshBean?.ew_tx_task?.user_video_num ?: 0
            val syDkNum = refreshBean?.ew_tx_task?.sy_dk_num ?: 0
            if (syDkNum <= 0) {
                ToastHelper.showToast("今日打款机会已用完，请明日再来！")
                return
            }
            if (maxVideoNum <= 0) {
                mDatabind.includeMoneyWithdrawProgress.root.gone()
                ToastHelper.showToast("暂无现金打款任务！")
                return
            }
            if (userVideoNum >= maxVideoNum) {
                NineLotteryFragment.newInstance().apply {
                    setCloseListener {
                        this@ChatGroupFragment.refreshPageInfo()
                    }
                }.showDialog(parentFragmentManager)
            } else {
                ChatGroupMoneyWithdrawTipDialog.show(
                    mActivity, maxVideoNum - userVideoNum, syDkNum
                )
            }
        }

        fun onClickBack() {
            AppLogger.i(TAG, "click_back")
            activity?.finish()
        }

        /**
         * type 1 marks isInputJustSend so the next bar tap builds a new dialog; the dialog itself
         * sends with 2.
         */
        fun onClickSend(type: Int) {
            if (ClickUtils.check("send_msg", 800).not()) return
            AppLogger.i(TAG, "click_send")
            val sendContent = mViewModel.inputText.value?.trim()
            if (TextUtils.isEmpty(sendContent)) {
                ToastHelper.showToast(getString(R.string.chat_group_what_you_say))
                return
            }
            if (items == null || isActivityGone()) {
                return
            }
            val rightTextBean = MessageRightTextBean().apply {
                msg = sendContent
                val userName = UserCache.getInstance().nickname
                name = if (TextUtils.isEmpty(userName)) "我" else userName
                touxiang = UserCache.getInstance().headImg
                this.type = 3
            }
            if (type == 1) {
                isInputJustSend = true
            }
            mViewModel.inputText.value = ""
            mDatabind.includeBottom.sendView.setActivated(false)
            // The bubble is added locally at once, and notifyItemInserted lets the adapter
            // observer count it toward the next ad. If the list was empty before, no insert is
            // notified and no messageBack request is sent.
            items?.add(rightTextBean)
            val size = items?.size ?: 0
            if (size > 1) {
                mAdapter.notifyItemInserted(size - 1)
                mAdapter.notifyItemRangeChanged(size - 2, size - 1)
                mDatabind.recyclerView.scrollToPosition(
                    size - 1
                )
                mViewModel.requestChatGroupMessageBack(groupType.toString())
            }
        }

    }

    companion object {
        private const val TAG = "ChatGroupFragment"
    }
}
