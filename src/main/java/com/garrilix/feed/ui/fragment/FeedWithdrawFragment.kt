/*
 * Runs a withdraw dialog. It loads page data from the view model and lists withdraw amounts in a
 * two-column grid, tracking the chosen amount by index. On a withdraw click it sends the user to a
 * coin ad, asks for task videos or submits the request. Results come back through LiveData
 * observers registered in createObserver, which open the success or red-packet dialogs. The
 * red-packet path plays an overlay animation whose end reloads the data and posts RefreshEvent.
 * The shared state is txType, selectedIndex and the adapter's list, and the companion keeps one
 * cached instance that showDialog displays.
 */
package com.garrilix.feed.ui.fragment

import android.animation.Animator
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.common.withdraw.tixian.BaseWithdrawDialogFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.bean.DDHLMainModel
import com.garrilix.common.bean.WithdrawItemBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.event.RefreshEvent
import com.garrilix.common.event.VideoType
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.common.widget.GridSpacingItemDecoration
import com.garrilix.common_ui.dialog.MakePaymentDialog
import com.garrilix.feed.R
import com.garrilix.feed.databinding.FragmentWithdrawFeedBinding
import com.garrilix.feed.ui.adapter.FeedWithdrawItemAdapter
import com.garrilix.feed.ui.dialog.WithdrawRedResultDialog
import com.garrilix.feed.ui.dialog.WithdrawTaskDialog
import com.garrilix.feed.viewmodel.FeedWithdrawViewModel
import com.garrilix.mvvm.ext.setupRecyclerView
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import unnamed.AppConfig
import unnamed.ClickUtils
import unnamed.ConfigStore
import unnamed.DensityUtils
import unnamed.RedPaperRouter
import unnamed.GsonUtils
import unnamed.PlaybackController

class FeedWithdrawFragment :
    BaseWithdrawDialogFragment<FeedWithdrawViewModel, FragmentWithdrawFeedBinding>(){

    /**
     * The adapter's data list is what every selection lookup indexes with selectedIndex, so it
     * must hold the latest page list before any click handling reads it.
     */
    private val withdrawAdapter by lazy { FeedWithdrawItemAdapter() }
    /**
     * Holds 1 or 2, set by the tabs. It is copied into the submitted WithdrawInfoBean, and the
     * dialogs map it to a type: 2 gives 0, anything else gives 1.
     */
    private var txType = 1

    /**
     * Index into withdrawAdapter.data. It survives reloads, so the same position is reselected
     * when new data arrives, and a successful withdraw resets it to 0.
     */
    private var selectedIndex = 0

    override fun createObserver() {
        super.createObserver()

        // On each emission only the item at selectedIndex is flagged and passed to selectItem. If
        // the new list is shorter than that index, nothing is selected, the list is still shown,
        // and updateWithdrawButton returns early.
        mViewModel.pageData.observe(viewLifecycleOwner) {
            mDatabind.moneyValue.text = "${it.money}"

            it.withdrawList?.let { list ->
                for (i in list.indices) {
                    if (i == selectedIndex) {
                        list[i].select = true
                        //当前选中的item数据
                        mViewModel.selectItem(list[i])
                    }
                }
                // Same list instance that was just flagged, so the adapter receives the select
                // flag set above.
                withdrawAdapter.setList(it.withdrawList)

                //有个默认选择的第一个，所以这里得更新一下button的样式
                updateWithdrawButton()
            }
        }

        // Reopens the task dialog for the item at selectedIndex, not for the view model's
        // selectedItem.
        mViewModel.taskEvent.observe(viewLifecycleOwner) {
            showTaskVideoDialog()
        }

        // Submits the view model's selectedItem, which selectItem keeps in sync from both the
        // pageData observer and item clicks.
        mViewModel.submitEvent.observe(viewLifecycleOwner) {
            submitWithdraw(mViewModel.selectedItem!!)
        }

        mViewModel.refreshEvent.observe(viewLifecycleOwner) {
            mViewModel.loadPageData()
        }

        mViewModel.withdrawInfo.observe(viewLifecycleOwner) {
            showWithdrawSuccessDialog(it?.money)
        }

        // A missing red-packet amount is shown as "0.0".
        mViewModel.redEvent.observe(viewLifecycleOwner) {
            showRedResultDialog(it?.hongbaoMoney ?: "0.0")
        }
    }

    override fun initData() {
        super.initData()
        // First load. Every later reload goes through refreshEvent, the success dialog's callback
        // or the overlay animation's end.
        mViewModel.loadPageData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mDatabind.setClickHandler(ClickHandler())

        // Assigning flags replaces every paint flag, anti-aliasing included, so the next line
        // turns anti-aliasing back on. The same applies to withdrawText.
        mDatabind.titleText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mDatabind.titleText.paint.isAntiAlias = true
        mDatabind.withdrawText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mDatabind.withdrawText.paint.isAntiAlias = true

        updateTabs()

        initRecyclerView()

        // Only onAnimationEnd acts. It hides the red-packet overlay, reloads the balance and posts
        // RefreshEvent so other listeners refresh too.
        mDatabind.redAnimBinding.animView.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }
            override fun onAnimationEnd(animation: Animator) {
                mDatabind.redAnimBinding.run {
                    root.visibility = View.GONE
                    mViewModel.loadPageData()
                    EventBus.getDefault().post(RefreshEvent())
                }
            }
            override fun onAnimationCancel(animation: Animator) {

            }
            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    override fun layoutId() = R.layout.fragment_withdraw_feed

    inner class ClickHandler {

        fun onClose() {
            dismissWithResult()
        }

        /**
         * Switching tabs changes only txType and the tab visuals. The amount list is not reloaded.
         */
        fun selectTxTypeOne() {
            txType = 1
            updateTabs()
        }

        fun selectTxTypeTwo() {
            txType = 2
            updateTabs()
        }

        fun openDetail() {
            if (!ClickUtils.isClickAllowed()) return
            val model = mViewModel.pageData.value
            // Nothing opens when the URL is null or empty. The detail and rules pages differ only
            // in title and the last boolean passed to WebViewActivity.start.
            if (!TextUtils.isEmpty(model?.txmx_url)) {
                WebViewActivity.start(
                    context,
                    model?.txmx_url,
                    "提现明细",
                    true,
                    false
                )
            }
        }

        fun openRules() {
            if (!ClickUtils.isClickAllowed()) return
            val model = mViewModel.pageData.value
            if (!TextUtils.isEmpty(model?.txguizeUrl)) {
                WebViewActivity.start(
                    context,
                    model?.txguizeUrl,
                    "提现规则",
                    true,
                    true
                )
            }
        }

        /**
         * Checks run in this order: balance, then video requirement, then submit. With balance 0.3
         * and item 0.5 it goes to the coin ad, or, when kszq_remain_num is 0, shows the toast and
         * closes. With balance 1.0, needVideo 3 and dayVideo 1 it opens the task dialog, and with
         * dayVideo 3 it submits.
         */
        fun onWithdrawClick() {
            if (!ClickUtils.isClickAllowed()) return
            Log.e("jdoe","clickWithdraw--:$txType")

            val value = mViewModel.pageData.value
            // Nothing to withdraw until the amounts have arrived.
            if (selectedIndex >= withdrawAdapter.data.size) return
            val selectItemBean = withdrawAdapter.data[selectedIndex]
            //余额不足所需金额时，先去看广告赚钱
            if ((value?.money?.toFloat() ?: 0f) < (selectItemBean.money?.toFloat() ?: 0f)) {
                val kszqRemainNum = value?.kszq_remain_num?:0
                if(kszqRemainNum > 0){
                    showAdTransitionDialog("coin")
                }else{
                    ToastHelper.showToast("今日红包已发放完", true)
                    dismissWithResult()
                }

                return
            }
            // When needVideo is 0 the video check is skipped.
            if (selectItemBean.needVideo!! > 0) {//去看广告
                if (selectItemBean.dayVideo!! < selectItemBean.needVideo!!) {
                    showTaskVideoDialog()
                    return
                }
            }
            //提交
            submitWithdraw(selectItemBean)
        }

    }

    /**
     * Reads the item at selectedIndex and maps txType 2 to dialog type 0, everything else to 1.
     */
    private fun showTaskVideoDialog() {
        val selectItemBean = withdrawAdapter.data[selectedIndex]
        var type = if (txType == 2) 0 else 1

        // The callback value 1 is the dialog's action. dayVideo and needVideo are compared on the
        // item captured when the dialog was built, so the counts are those from when it opened.
        val dialog = WithdrawTaskDialog.Build().setType(type).setCallback {
            if (it == 1) {//看广告
                if (selectItemBean.dayVideo!! >= selectItemBean.needVideo!!) {//提交提现
                    submitWithdraw(selectItemBean)
                } else {//去看广告
                    requestTaskVideo()
                }
            }
        }.create(
            requireActivity(),
            "${selectItemBean.money}",
            selectItemBean.dayVideo!!, selectItemBean.needVideo!!
        )
        XPopup.Builder(requireContext())
            .dismissOnTouchOutside(true)
            .hasShadowBg(true)
            .asCustom(dialog)
            .show()
    }

    /**
     * Text and underline selection both mirror txType. A value other than 1 or 2 would leave both
     * tabs unselected.
     */
    fun updateTabs() {
        mDatabind.payTypeBinding.apply {
            tab1Text.isSelected = txType == 1
            tab2Text.isSelected = txType == 2
            tab2Line.isSelected = txType == 2
            tab1Line.isSelected = txType == 1
        }
    }

    /**
     * Besides the base dismissal, it stops the overlay animation and calls mViewModel.clear().
     */
    override fun dismissWithResult(result: Any?) {
        super.dismissWithResult(result)
        if (mDatabind.redAnimBinding.animView != null) {
            mDatabind.redAnimBinding.animView.cancelAnimation()
        }
        mViewModel.clear()
    }

    /**
     * Uses the same balance-versus-amount comparison as onWithdrawClick, so the label and icon
     * match what a click will do. For example, balance 0.3 and item 0.5 give the earn label with
     * the ad icon, while balance 0.5 and item 0.5 give the withdraw label with no icon.
     */
    private fun updateWithdrawButton() {
        val model = mViewModel.pageData.value
        if (selectedIndex >= withdrawAdapter.data.size) return
        val selectItemBean = withdrawAdapter.data[selectedIndex]
        Log.e("jdoe", "pageData-money:" + model?.money)
        Log.e("jdoe", "selectItemBean-money:" + selectItemBean.money)
        if ((model?.money?.toFloat() ?: 0f) < (selectItemBean.money?.toFloat() ?: 0f)) {
            mDatabind.withdrawButton.text = "快速赚钱"
            mDatabind.withdrawButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.icon_withdraw_ad,
                0,
                0,
                0
            )
        } else {
            mDatabind.withdrawButton.text = "立即提现"
            mDatabind.withdrawButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    private fun showAdTransitionDialog(type:String){
        val ctx = activity ?: return
        // A missing or non-positive guoduye_time skips the transition dialog and shows the coin
        // video at once.
        val duration =  AppConfig.appConfig?.guoduye_time?.toFloat() ?: 0f
        if(duration <= 0){
            mViewModel.showVideoAd(requireActivity(), VideoType.COIN_VIDEO)
            return
        }
        // After the transition dialog ends, the coin video is shown only for type "coin", which is
        // the only value passed in this class.
        val dialog =  ADTransitionDialog(ctx, onEndCallback = {
            if (type == "coin"){
                mViewModel.showVideoAd(requireActivity(), VideoType.COIN_VIDEO)
            }
        })

        XPopup.Builder(ctx)
            .asCustom(dialog)
            .show()
    }

    /**
     * Resetting selectedIndex first means the next pageData emission selects the first amount.
     */
    private fun showWithdrawSuccessDialog(money: Float?) {
        //提现成功弹窗
        selectedIndex = 0
        var withdrawResultBean: WithdrawResult? = null
        if (mViewModel.withdrawResult.value != null) {
            withdrawResultBean = mViewModel.withdrawResult.value as WithdrawResult
        }
        val isBig = withdrawResultBean?.isIs_big ?: false
        // A large withdrawal passes -1 to the dialog, and any other withdrawal passes 2.
        val res = if(isBig)-1 else  2
        val ctx = activity ?: return
        // Dims the background with a translucent black.
        XPopup.Builder(ctx)
            .shadowBgColor(Color.parseColor("#cc000000"))
            .asCustom(
                MakePaymentDialog(
                    ctx,
                    "$money",
                    if (txType == 2) 0 else 1,
                    withdrawResultBean?.withdraw_tips2 ?: "",
                    "提现成功弹窗底部",
                    true,
                    res,
                    withdrawResultBean?.detx_btn_text ?: "",
                    isBig
                ) { type ->
                    Log.e("jdoe", "type:$type")
                    if (type == 1) {
                        // For a large withdrawal, button type 1 opens the customer-service web
                        // page using waiter_url. In every other case, the payout interstitial is
                        // shown only when cpad_switch_gbdz is 1.
                        if (isBig) {//大额
                            mViewModel.resetState()
                            val intent = Intent(activity, WebViewActivity::class.java)
                            val b = Bundle()
                            b.putString("Url", withdrawResultBean?.waiter_url ?: "")
                            b.putString("Task", "Login")
                            b.putString(
                                "Title",
                                "客服反馈"
                            )
                            intent.putExtras(b)
                            activity?.startActivity(intent)
                        } else {
                            if (AppConfig.appConfig.cpad_switch_gbdz == 1) mViewModel.showPayoutAd(
                                requireActivity(),
                                1011
                            )
                        }
                    } else {
                        if (AppConfig.appConfig.cpad_switch_gbdz == 1) mViewModel.showPayoutAd(
                            requireActivity(),
                            1011
                        )
                    }
                    // Whichever button is pressed, the page data reloads once the callback's
                    // branch has run.
                    mViewModel.loadPageData()
                }).show()
    }

    private fun requestTaskVideo() {
        mViewModel.showVideoAd(requireActivity(), VideoType.REWARD_VIDEO)
    }

    /**
     * Copies itemBean.tixian into a WithdrawInfoBean through a JSON round trip, so fields carry
     * over by matching JSON names. If the parse yields null, nothing is submitted.
     */
    private fun submitWithdraw(itemBean: WithdrawItemBean) {
        val item =
            GsonUtils.fromJson<WithdrawInfoBean>(GsonUtils.toJson(itemBean.tixian), WithdrawInfoBean::class.java)
        item?.let {
            it.txType = txType
            // A null isBig counts as false. The large-withdrawal verification text comes from the
            // current page's yzsm, or an empty string if it is absent.
            it.isBig = itemBean.isBig ?: false

            val value = mViewModel.pageData.value
            it.bigVerifyContent = value?.yzsm ?: ""

            mViewModel.withdraw(it)
        }
    }

    private fun initRecyclerView() {
        // Two columns with 14dp spacing set through GridSpacingItemDecoration.
        mDatabind.recycler.setupRecyclerView(
            GridLayoutManager(context, 2),
            withdrawAdapter,
            false
        )

        mDatabind.recycler.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                DensityUtils.dp2px(getActivity(),14f),
                DensityUtils.dp2px(getActivity(),14f), false
            )
        )

        // Clears every select flag, flags the clicked row, tells the view model and refreshes the
        // button, so exactly one item stays marked.
        withdrawAdapter.setOnItemClickListener { _, view, position ->
            //取消所有的selected
            selectedIndex = position
            for (d in withdrawAdapter.data) {
                d.select = false
            }
            //选中需要的
            val clickItem = withdrawAdapter.data[position]
            clickItem.select = true

            mViewModel.selectItem(clickItem)

            // A full refresh is used because both the previously selected and the newly selected
            // rows change.
            withdrawAdapter.notifyDataSetChanged()

            updateWithdrawButton()
        }
    }

    /**
     * Shows the companion's cached instance, not necessarily the receiver. A null manager, or an
     * instance never created through getInstance, shows nothing.
     */
    fun showDialog(fragmentManager: FragmentManager?) {
        if (fragmentManager == null) return
        instance?.show(fragmentManager, TAG)
    }

    /**
     * The first callback reads group_info from ConfigStore, opens RedPaperRouter with that group's
     * type and name when it parses, then dismisses. The second callback fills and plays the
     * overlay, and the animation's end listener reloads the page.
     */
    private fun showRedResultDialog(money: String) {
        var ctx = activity?:return
        // The withdraw-result sound plays before the result dialog, and the coin sound in its
        // second callback just before the reward overlay plays.
        PlaybackController.playEffect(PlaybackController.coinResultAltType)
        XPopup.Builder(ctx)
            .asCustom(
                WithdrawRedResultDialog(ctx, money,{
                   val  group = GsonUtils.fromJson(
                        ConfigStore.decodeString("group_info",""),
                        DDHLMainModel.Result.MyList::class.java
                    )
                    group?.run {
                        RedPaperRouter.open(getActivity(),group.type,group.name)
                    }
                    dismissWithResult()
                },{
                    PlaybackController.playEffect(PlaybackController.homeCoinType)
                    mDatabind.redAnimBinding.apply {
                        tvAddMoney.text = "+${money}"
                        // Shows the balance held before the reload that the animation's end
                        // triggers.
                        tvTotal.text = "${mViewModel.pageData.value?.money}"
                        root.visibility = View.VISIBLE
                        animView.playAnimation()
                    }
                })
            ).show()
    }


    override fun isDismissSuppressed(): Boolean {
        return true
    }

    /**
     * Every dismissal posts RefreshEvent, so the red-packet flow can post it twice, once at
     * animation end and once here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventBus.getDefault().post(RefreshEvent())
    }

    companion object {
        /**
         * A companion-level reference, so one fragment object is reused across every getInstance
         * and showDialog call.
         */
        private var instance: FeedWithdrawFragment? = null
        /**
         * Creates the fragment on first call and returns the same object afterwards.
         */
        fun getInstance(): FeedWithdrawFragment {
            if (instance == null) {
                instance = FeedWithdrawFragment()
            }
            return instance!!
        }

        private var TAG = "WithdrawFragment"
    }
}
