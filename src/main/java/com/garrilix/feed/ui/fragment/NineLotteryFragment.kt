/*
 * Runs a nine-cell lottery in a full-screen dialog fragment and, depending on the draw, plays a
 * reward video, requests a reward, or walks the user through a cash withdrawal. Results arrive as
 * LiveData from NineLotteryViewModel, which createObserver wires to handler methods. Those
 * handlers call back into the view model (submitWithdraw, requestReward, bindAlipay, bindWechat),
 * and the next result comes back on another observer. The withdrawal path runs from doWithdraw,
 * through payment binding or pay type selection, then captcha or phone checks, to submitWithdraw;
 * handlers re-enter withdrawWechat or doWithdraw after each step. goType, subGoType and
 * skipRewardVideo live in the companion object and are set by newInstance, while payType and
 * shouldDismissOnStart carry state between the steps.
 */
package com.garrilix.feed.ui.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawTwoBaseViewModel
import com.garrilix.ad.msdk.presenter.FullScreenPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.app.CommonApp
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.RedBean
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.DialogDismissEvent
import com.garrilix.common.event.EventTypes
import com.garrilix.common.event.LotteryCloseClickEvent
import com.garrilix.common.event.LotteryDialogEvent
import com.garrilix.common.event.NineLotteryClosedEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common_ui.dialog.MakePaymentDialog
import com.garrilix.feed.R
import com.garrilix.feed.chat_group.ui.dialog.ChatGroupRedArrivedDialog
import com.garrilix.feed.databinding.FragmentNineLotteryBinding
import com.garrilix.feed.ui.adapter.NineLotteryAdapter
import com.garrilix.feed.ui.dialog.NineLotteryGoldDialogFragment
import com.garrilix.feed.viewmodel.NineLotteryViewModel
import com.garrilix.mvvm.base.BaseVmDbDialogFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.AdEventTracker
import unnamed.AppConfig
import unnamed.ConfigStore
import unnamed.DensityUtils
import unnamed.DialogLimiter
import unnamed.PermissionManager
import unnamed.RefreshHelper
import unnamed.ReportHelper
import unnamed.ScreenUtils
import unnamed.Task
import unnamed.TaskScheduler
import unnamed.TimeUtils
import unnamed.WindowUtils
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

/**
 * 九宫格抽奖弹窗
 *
 */
class NineLotteryFragment(reportCallback: (Int) -> Unit =  {}) : BaseVmDbDialogFragment<NineLotteryViewModel, FragmentNineLotteryBinding>() {

    /**
     * 关闭事件回调
     */
    private var closeListener: CloseListener? = null

    // Built in setupLotteryAdapter each time non-empty cell data arrives; until then it is null,
    // so notify calls do nothing.
    private var lotteryAdapter: NineLotteryAdapter? = null

    // Set once a draw moves on to a video, reward or withdrawal; from then on onStart and onStop
    // dismiss the dialog window each time they run.
    private var shouldDismissOnStart: Boolean = false

    // Keeps the last payment-binding popup so that showPayBindDialog can dismiss one that is still
    // showing before opening another.
    private var payBindPopup: BasePopupView? = null

    // Set in goType 1 when a draw moves on to a reward video; the close button then resets the
    // close counter instead of posting LotteryCloseClickEvent. Cleared in initView.
    private var hasPendingReward: Boolean = false


    override fun layoutId(): Int {
        return R.layout.fragment_nine_lottery
    }

    /**
     * 创建LiveData数据观察者
     */
    override fun createObserver() {
        // Observers use the fragment itself as lifecycle owner, so they stay registered until the
        // fragment is destroyed, not just its view.
        mViewModel.lotteryData.observe(this) {
            onLotteryBeanLoaded(it)
        }
        mViewModel.withdrawData.observe(this) { data ->
            onDataRefresh(data)
        }
        mViewModel.redBeanData.observe(this) { data ->
            onRedBeanReceived(data)
        }
        mViewModel.refreshAdapter.observe(this) { data ->
            notifyAdapterChanged(data)
        }
        mViewModel.lotteryFinish.observe(this) {
            onLotteryDraw(it)
        }
        mViewModel.countDown.observe(this) {
            updateCountDown(it)
        }
        mViewModel.cashoutState.observe(this) {
            onCashoutResult(it)
        }
        mViewModel.goldResult.observe(this) {
            dismissAndShowGold(it)
        }
        // Going by what each handler checks, these generic streams carry the WeChat bind result,
        // the Alipay bind status, the withdraw outcome, the token list and the phone verification
        // result.
        mViewModel.getMessageData().observe(this){
            onWechatBindResult(it)
        }
        mViewModel.getStatusData().observe(this){
            onAlipayBindResult(it)
        }
        mViewModel.getErrorData().observe(this) {
            onWithdrawResult(it)
        }
        mViewModel.getPermissionsData().observe(this){
            onListFetched(it)
        }
        mViewModel.getResultData().observe(this){
            onVerifyPhoneDone(it)
        }
        // Lets the view model ask the fragment to close; this goes through onDismiss(Any), which
        // also posts the dismissal events.
        mViewModel.setOnDismissListener(object:WithdrawTwoBaseViewModel.DismissListener{
            override fun onDismiss() {
                Log.e("haoran","消失了...")
                onDismiss(Any())
            }
        })
        mViewModel.closeEvent.observe(this){
            onClosed(it)
        }
    }

    // Runs after phone verification passes. It clears the flag on the cached withdraw data so
    // verifyIfNeeded lets the request through, then resumes the withdrawal on the channel held in
    // payType.
    private fun onVerifyPhoneDone(it: Any?) {
        val value = mViewModel.withdrawData.value
        value?.tixian?.isVerifyPhone = false
        if (payType == WithdrawBaseViewModel.PAY_WECHAT) {
            withdrawWechat()
        } else {
            doWithdraw()
        }
    }

    private fun onListFetched(it: List<String>) {
        if (it.isNotEmpty()) {
            // A non-empty list always holds exactly two entries, token then access code, because
            // onRequestPermissionsResult adds both or neither. An empty list means they are not
            // available yet, so they are requested again.
            mViewModel.loginWithToken(it.get(0), it.get(1))
        } else {
            mViewModel.requestPhonePermission(requireActivity())
        }
    }

    // Sets shouldDismissOnStart first, so the window is hidden on restart even when verifyIfNeeded
    // starts a captcha or phone check and returns early. The result handler for that check calls
    // back here once it passes.
    private fun withdrawWechat() {
        shouldDismissOnStart = true
        if (verifyIfNeeded()) return
        payType = WithdrawBaseViewModel.PAY_WECHAT
        // 微信提现
        val withdrawData = mViewModel.withdrawData.value
        val tixian = withdrawData?.tixian
        // The fourth argument is always 2, here and in both submissions in doWithdraw.
        mViewModel.submitWithdraw(tixian?.money.toString(), tixian?.withdrawId.toString(), tixian?.type.toString(), "2", payType.toString())
    }

    private fun onWithdrawResult(it: Any?) {
        if (it is WithdrawResult) {
            // The success dialog shows the amount taken from the view model, not the withdraw
            // response.
            showWithdrawSuccessDialog(mViewModel.withdrawMoney.toString().toDouble())
        } else if (it is YiDunVerifyBean) {
            // A YiDunVerifyBean means the captcha passed. The captcha flag is cleared so
            // verifyIfNeeded moves on to the phone check or to submitting, and the withdrawal
            // restarts on the current payType.
            mViewModel.withdrawData.value?.tixian?.isVerifyCaptcha = false
            if (payType == WithdrawBaseViewModel.PAY_WECHAT) {
                withdrawWechat()
            } else {
                doWithdraw()
            }
        } else if (it is RequestFailModel) {
            ToastHelper.showToast(it.errMsg)
            // After a failed request the lottery closes only in goType 1 or when remainNum is 0;
            // otherwise it stays open.
            if ((goType == 1) || mViewModel.withdrawData.value?.remainNum == 0){
                onDismiss(Any())
            }
        }

    }


    private fun onAlipayBindResult(it: Any?) {
        if (it == 200) {
            // alipayAuthStartTime held the bind start time set in showPayBindDialog; here it
            // becomes the elapsed time. For example, start 1000 and now 4500 gives 3500, which is
            // reported as text, and a result of 0 or less is reported as 1.
            alipayAuthStartTime = (TimeUtils.now() - alipayAuthStartTime)
            ReportHelper.report("Alipay-cashout", "1", if (alipayAuthStartTime <= 0) "1" else alipayAuthStartTime.toString())
            val withdrawData = mViewModel.withdrawData.value
            // Marking the cached data as bound keeps doWithdraw from opening the bind or pay type
            // dialog again on this pass.
            withdrawData?.tixian?.bindZfb = true
            ToastHelper.showToast("支付宝绑定成功")
            // 完成绑定 去提现
            doWithdraw()
        } else {
            // A failed bind reports 0 and reopens the bind dialog for the same payType.
            ReportHelper.report("Alipay-cashout", "0")
            showPayBindDialog()
            ToastHelper.showToast("支付宝绑定失败")
        }
    }

    private fun onWechatBindResult(it: Any?) {
        // Any value other than a WechatBean counts as a failed bind.
        if (it is WechatBean) {
            val withdrawData = mViewModel.withdrawData.value
            withdrawData?.tixian?.bindWx = true
            ToastHelper.showToast("微信绑定成功")
            withdrawWechat()
        } else {
            showPayBindDialog()
            ToastHelper.showToast("绑定失败，请稍后再试！")
        }
    }

    private fun onCashoutResult(state: Any?) {
        // A Boolean state leads to a reward request. Any other value, null included, reports state
        // 1 to the listener and starts the withdrawal flow.
        if (state is Boolean) {
            shouldDismissOnStart = true
            mViewModel.requestReward()
        } else {
            closeListener?.onClose(1)
            doWithdraw()
        }
    }

    private fun dismissAndShowGold(it: Any?) {
        // The lottery window is dismissed first; passing true makes the gold dialog's own
        // dismissal finish closing this fragment.
        dialog?.dismiss()
        showGoldDialog(true)
    }

    private fun notifyAdapterChanged(changed: Boolean?) {
        // Cell select flags are edited in place elsewhere, so the whole grid is redrawn; the
        // Boolean value is not read.
        lotteryAdapter?.notifyDataSetChanged()
    }

    /**
     * 时间更新计时器
     * @param it Long?
     */
    private fun updateCountDown(it: Long?) {
        // The value must be non-null, because the !! check below throws on null. For example, 5
        // shows the label with 5 and 0 hides it.
        mDatabind.countDownTv.text = "$it S后自动抽奖"
        mDatabind.countDownTv.visibility = if (it!! <= 0L) View.GONE else View.VISIBLE
    }

    /**
     * 转盘抽奖
     * @param it Boolean?
     */
    private fun onLotteryDraw(it: Boolean?) {
        //隐藏选中的图片
        val nineLotteryBean = mViewModel.lotteryData.value
        // Clears the highlight on the cell at the view model's selectIndex before the outcome is
        // handled.
        val selectedCell = nineLotteryBean?.dataList?.get(mViewModel.selectIndex)
        selectedCell?.select = false
        lotteryAdapter?.notifyDataSetChanged()
        // The outcome runs as a Task that rereads lotteryData. It returns early when
        // isActivityGone reports true, because the branches below call requireActivity, which
        // throws without an activity.
        TaskScheduler.execute(object : Task() {
            override fun run() {
                if (isActivityGone()) {
                    return
                }
                val nineLotteryBean = mViewModel.lotteryData.value
                // jlspNum decides the branch. It is parsed from text, null or non-numeric text
                // counts as 0, and it is forced to 0 when newInstance set skipRewardVideo.
                var jlspNum = nineLotteryBean?.jlspNum?.toIntOrNull()?:0
                // 不播放激励视频
                if (skipRewardVideo){
                    jlspNum= 0
                }
                Log.e("haoran", "jlspNum:$jlspNum")
                // A positive count sets draw state 0 and flags the window for dismissal. It plays
                // a reward video with variant 2 for selectIndex 2 and 1 otherwise, and resets the
                // close counter. If the video fails, onClosedFailed may close the lottery.
                if (jlspNum > 0) {
                    if (goType==1){
                        hasPendingReward = true
                    }
                    mViewModel.updateDrawState(0)
                    shouldDismissOnStart = true
                    mViewModel.showRewardVideo(requireActivity(), if(mViewModel.selectIndex==2) 2 else 1) {
                        // 关闭抽奖的弹窗
                        Log.e("haoran","fail--ad-:")
                        onClosedFailed()
                    }
                    ConfigStore.encodeInt("KEY_CLOSE_WIN_LOTTERY_DIALOG_COUNT",0)
                } else {
                    // Without a video, a withdrawMoney of 0 or less leads to a reward request. A
                    // positive amount reports state 1 to the listener and starts the withdrawal.
                    if(mViewModel.withdrawMoney<=0f){
                        mViewModel.requestReward()
                    }else{
                        closeListener?.onClose(1)
                        doWithdraw()
                    }
                }
            }

        })


    }

    /**
     * 关闭和失败时执行
     */
    private fun onClosedFailed() {
        // The same close rule is used after a failed withdraw and by the bind dialog's close
        // button: goType 1, or remainNum equal to 0.
        if(goType==1 || mViewModel.withdrawData.value?.remainNum==0) {
            onDismiss(Any())
        }
    }

    /**
     * 打开现金红包
     * @param it RedBean?
     */
    private fun onRedBeanReceived(it: RedBean?) {

        // The lottery window is hidden first; a missing RedBean or amount is shown as 0.0.
        dialog?.dismiss()
        // 显示红包到账弹窗
        val money = it?.hongbaoMoneyStr ?: "0.0"

        onRedRewardShown(money)


    }

    // Shows the fragment last built by newInstance, which need not be this object, under TAG; a
    // null manager does nothing.
    fun showDialog(manager: FragmentManager?) {
        Log.e("haoran","manager:$manager")
        if (manager == null) return
        instance?.show(manager, TAG)
        dialog?.show()

        Log.e("haoran","show----")
    }

    /**
     * 展示红包弹窗
     * @param money String
     */
    private fun showRedArrivedDialog(money: String) {
        // The total is read from the same RedBean LiveData that triggered this call; the arrived
        // dialog's callback closes this fragment.
        val totalMoney = mViewModel.redBeanData.value?.userMoney
        ChatGroupRedArrivedDialog.show(
            activity,
            totalMoney.toString(),
            money,
            0,
            { onDismiss() }
        )
    }

    /**
     * 红包展示
     * @param money String
     */
    private fun onRedRewardShown(money: String) {
        // 显示红包到账弹窗
        showRedArrivedDialog(money)
        // Reports state 1 and closes this fragment right after opening the arrived dialog, whose
        // own callback calls onDismiss again.
        closeListener?.onClose(1)
        onDismiss()//还是要关闭自己
    }

    /**
     * 将抽奖列表 构建 转盘抽奖
     * @param data List<LotteryData>
     */
    private fun setupLotteryAdapter(data: List<LotteryData>) {
        // A new adapter replaces the earlier one on each load, so lotteryAdapter always matches
        // the grid's current adapter.
        lotteryAdapter = NineLotteryAdapter(context, data)
        mDatabind.gridView.adapter = lotteryAdapter
    }

    /**
     * 九宫格数据
     * @param nineLotteryBean NineLotteryBean
     */
    private fun onLotteryBeanLoaded(nineLotteryBean: NineLotteryBean) {
        // The start image shows whether a draw plays a video: jlspNum above 0 picks
        // nine_lottery_start, otherwise the no-ad image is used.
        val jlspNum = nineLotteryBean.jlspNum?.toIntOrNull()?:0
        Log.e("haoran", "九宫格数据--jlspNum:$jlspNum")
        mDatabind.startIv.setImageResource(
            if (jlspNum > 0) R.mipmap.nine_lottery_start else R.mipmap.nine_lottery_start_no_ad
        )
        //拿到九宫格数据
        if (!nineLotteryBean.dataList.isNullOrEmpty()) {
            setupLotteryAdapter(nineLotteryBean.dataList!!)
        }
        // initView hides the start button for sub-types 1 and 2, so the draw is queried here right
        // away with action 2, the same call startLottery makes on a click.
        if (subGoType ==1|| subGoType ==2) {
            mViewModel.queryTaskProgress(goType.toString(), "2", subGoType!!)
        }
    }

    private fun onDataRefresh(nineLotteryBean: NineLotteryBean?) {
        // New withdraw data triggers a refresh of the current page through RefreshHelper and a
        // notice refresh; the data itself is not read.
        RefreshHelper.refresh(RefreshHelper.current())
        mViewModel.refreshNotice()
    }

    /**
     * 关闭自己并发送关闭事件
     * @param it Boolean?
     */
    private fun onClosed(it: Boolean?) {
        // Closes first, then posts NineLotteryClosedEvent.
        onDismiss(Any())
        EventBus.getDefault().post(NineLotteryClosedEvent())
    }

    /**
     * 打开金币
     * @param isDelayedClose Boolean
     */
    private fun showGoldDialog(isDelayedClose: Boolean) {
        // When DialogLimiter refuses, no gold dialog opens and this path does not close the
        // fragment.
        if(!DialogLimiter.canShow()) return

            val goldDialog = NineLotteryGoldDialogFragment.newInstance()
            // With isDelayedClose, the gold dialog's dismissal closes this fragment; the same flag
            // is passed to the dialog through delayedClose.
            goldDialog.setOnDismissCallback {
                if (isDelayedClose) {
                    onDismiss()
                }
            }
            goldDialog.setOnGoldDialogListener (object : NineLotteryGoldDialogFragment.OnGoldDialogListener {
                override fun onClose() {
                    onDismiss(Any())
                }

                // Continue dismisses this window and asks the view model for another draw, tagged
                // GOLD_DIALOG.
                override fun onContinue() {
                    //一个重点就是需要关闭自身。
                    dialog?.dismiss()
                    mViewModel.retryLottery(requireActivity(), EventTypes.GOLD_DIALOG)

                }

            })
        goldDialog.delayedClose = isDelayedClose
            goldDialog.show(requireFragmentManager(), NineLotteryGoldDialogFragment::javaClass.toString())



    }

    /**
     * 显示支付成功弹窗
     * @param money Double
     */
    private fun showWithdrawSuccessDialog(money: Double) {
        // Needs an attached activity; without one there is no dialog and no event. The dialog is
        // given pay type 0 for Alipay and 1 for anything else.
        val activity = activity ?: return
        val builder = XPopup.Builder(activity)
        builder.shadowBgColor(Color.parseColor("#cc000000"))
        val dialog = MakePaymentDialog(
            activity,
            money.toString(),
            if (payType == WithdrawBaseViewModel.PAY_ALIPAY) 0 else 1,
            "",
            "提现成功弹窗底部",
            isLottery = true,
            onDismiss = {
                if (goType==1 || mViewModel.withdrawData.value?.remainNum==0){
                    // Only goType 1 tracks the close event; in every case the fragment closes
                    // itself afterwards.
                    if (goType==1){
                        AdEventTracker.onEvent(CommonApp.instance, "cg-cash-raffle", "lottery-popup-click", "抽提现弹窗-关闭")
                    }
                }
                onDismiss(Any())//关闭自己
            }
        )
        // The result callback reports state 2, shows the InterFullSinglePresenter ad when
        // cpad_switch_gbdz is 1, and then closes.
        dialog.setOnResultListener {
            Log.e("haoran","提现成功弹窗-回调："+closeListener)
            closeListener?.onClose(2)
            if (AppConfig.appConfig.cpad_switch_gbdz==1){
                InterFullSinglePresenter.getInstance(requireActivity()).showAd(1011,null,requireActivity())
            }
            onDismiss()
        }
        builder.asCustom(dialog)
        dialog.show()
        // 添加统计事件
        if (goType==1){
            AdEventTracker.onEvent(CommonApp.instance, "cg-cash-raffle", "lottery-popup-show", "提现到账弹窗")
        }else{
            AdEventTracker.onEvent(CommonApp.instance, "homepage-cash-raffle", "homepage-cash-raffle-show", "到账弹窗")
        }
    }

    // Channel for the current withdrawal. It starts as Alipay, is rewritten by doWithdraw,
    // withdrawWechat and the pay type dialog, and is read by the verification, bind and success
    // handlers.
    private var payType = WithdrawBaseViewModel.PAY_ALIPAY

    // Holds the bind start time, then the elapsed time once an Alipay bind succeeds.
    private var alipayAuthStartTime = 0L

    /**
     * 检测是验证码和手机号码验证
     * @return Boolean
     */
    private fun verifyIfNeeded():Boolean{
        // A true result means a check was started and the caller must stop. Captcha comes before
        // phone verification, and each result handler clears its flag and restarts the withdrawal,
        // so both checks can run one after the other.
        val withdrawData = mViewModel.withdrawData.value
        val tixian = withdrawData?.tixian
        // 优先验证码验证
        if (tixian?.isVerifyCaptcha == true) {
            mViewModel.startCaptcha(requireActivity(),tixian.captchaId,tixian.verifyMode)
            return true
        } else if (tixian?.isVerifyPhone == true) {
            mViewModel.openMessageAuth(requireActivity())
            return true
        }
        return false
    }

    /**
     * 执行提现
     */
    private fun doWithdraw() {
        // Picks one of four paths by amount and binding. For example, 0.05 with Alipay unbound
        // opens the Alipay bind dialog, 0.05 when bound goes straight to Alipay, 1.0 with nothing
        // bound opens the pay type choice, and otherwise WeChat is used if bound, else Alipay.
        shouldDismissOnStart = true
        dialog?.dismiss()
        // 提现
        val withdrawData = mViewModel.withdrawData.value
        val tixian = withdrawData?.tixian
        // A null amount counts as 0 and takes the small-amount path.
        val todayMoney = tixian?.money?:0f
        // bindZfb==false is false when tixian is null, so missing data skips the bind dialog.
        if (todayMoney < 0.1 && tixian?.bindZfb==false) {
            // 弹窗绑定支付方式
            payType = WithdrawBaseViewModel.PAY_ALIPAY
            showPayBindDialog()
            return
        }
        if (todayMoney < 0.1) {
            if (!verifyIfNeeded()){
                // 支付宝提现
                payType = WithdrawBaseViewModel.PAY_ALIPAY
                mViewModel.submitWithdraw(tixian?.money.toString(), tixian?.withdrawId.toString(), tixian?.type.toString(), "2", payType.toString())
            }
            return
        }
        // With null tixian this test is false as well, and the flow falls through to Alipay.
        if (tixian?.bindZfb==false && tixian.bindWx==false) {
            // 跳转到支付选择界面
            showPayTypeSelectDialog(mViewModel.withdrawMoney.toDouble())
            return
        }

        payType = if (tixian?.bindWx == true) {
            WithdrawBaseViewModel.PAY_WECHAT
        } else {
            WithdrawBaseViewModel.PAY_ALIPAY
        }
        if (!verifyIfNeeded()){
            mViewModel.submitWithdraw(tixian?.money.toString(), tixian?.withdrawId.toString(), tixian?.type.toString(), "2", payType.toString())
        }
    }

    private fun startLottery() {
        // The button is disabled so a draw starts only once. The countdown stops and the draw is
        // requested through queryTaskProgress with action 2; subGoType must be non-null.
        mDatabind.startIv.isEnabled = false
        mDatabind.countDownTv.gone()
        mViewModel.stopCountDown()
        mViewModel.queryTaskProgress(goType.toString(), "2", subGoType!!)
        if (goType==1){
            AdEventTracker.onEvent(CommonApp.instance, "cg-cash-raffle", "lottery-popup-click", "抽提现弹窗-抽奖")
            //抽提现弹窗抽奖(携带次数 1次 2次 3次 4次 5次及以上)
            val savedCount = ConfigStore.decodeInt("KEY_CLICK_WIN_ANSWER_DRAW_LOTTERY_COUNT", 0)
            val drawCount=savedCount+1
            AdEventTracker.onEvent(CommonApp.instance, "cg-cash-raffle", "count-lottery-popup-click", when (drawCount) {
                1 -> "抽1次"
                2 -> "抽2次"
                3 -> "抽3次"
                4 -> "抽4次"
                else -> "抽5次及以上"
            })
            ConfigStore.encodeInt("KEY_CLICK_WIN_ANSWER_DRAW_LOTTERY_COUNT",drawCount)
        }else{
            AdEventTracker.onEvent(CommonApp.instance, "homepage-cash-raffle", "homepage-cash-raffle-click", "抽提现特权弹窗-抽奖")
        }
        // 抽提现抽奖-点击
        AdEventTracker.getInstance().trackEvent(CommonApp.instance, "Cash-raffle-click")
    }

    /**
     * 切换显示支付类型
     */
    private fun showPayTypeSelectDialog(todayCanWithdrawMoney: Double) {
        val activity = activity ?: return
        val builder = XPopup.Builder(activity)
        val withdrawSelectPayTypeDialog = WithdrawSelectPayTypeDialog(activity,todayCanWithdrawMoney) {
            // 0 is a cancel that only clears isViewCreated; 1 or 2 becomes the new payType.
            if (it == 0){
                // 取消
                isViewCreated = false
                return@WithdrawSelectPayTypeDialog
            }
            // 1 微信提现 2 支付宝提现
            setPayType(it)

            val withdrawData = mViewModel.withdrawData.value
            val tixian = withdrawData?.tixian

            // If the chosen channel is not bound, its bind dialog opens; otherwise the flow
            // continues through withdrawWechat.
            if ((getPayType() == 2 && tixian?.bindZfb==false)
                || (getPayType() == 1 && tixian?.bindWx==false)){
              // 弹窗绑定支付平台
                showPayBindDialog()
                return@WithdrawSelectPayTypeDialog
            }

            withdrawWechat()

        }
        builder.asCustom(withdrawSelectPayTypeDialog)
        withdrawSelectPayTypeDialog.show()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Posts LotteryDialogEvent(false) on open; onDismiss(Any) posts the true counterpart.
        EventBus.getDefault().post(LotteryDialogEvent(false))
        // subGoType has to be set by newInstance before showing, because every !! on it in this
        // class throws on null.
        mViewModel.setSubGoType(subGoType!!)
        Log.e("haoran","initView-go-type:$subGoType")
        if (dialog != null) {
            // The window is made full screen and transparent with a dim amount of 0, while
            // FLAG_DIM_BEHIND stays set. Its height is the screen height plus 200, matching the
            // root layout below.
            WindowUtils.setWindowFullScreen(dialog?.window)
            dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
            val window = dialog?.window
            val layoutParams = window?.attributes!!
            layoutParams.dimAmount = 0f
            layoutParams.height = DensityUtils.getScreenHeight(activity) + 200
            dialog?.window?.attributes = layoutParams
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        hasPendingReward = false
        val rootLayoutParams = mDatabind.rootLayout.layoutParams
        rootLayoutParams.width = DensityUtils.getScreenWidth(activity)
        rootLayoutParams.height = DensityUtils.getScreenHeight(activity) + 200
        mDatabind.rootLayout.layoutParams = rootLayoutParams
        // The background color is read from resources; the !! throws if there is no context.
        val black_80 = context?.resources?.getColor(R.color.black_80)
        mDatabind.rootLayout.setBackgroundColor(black_80!!)
        mViewModel.initHelpers(requireActivity())
        // The first progress query, made before any click, uses 0 and action 1.
        mViewModel.queryTaskProgress("0","1",subGoType!!)
        activity?.let {
            WindowUtils.setStatusBar(it)
            WindowUtils.setNavigationBar(activity)
        }
        // Sub-types 1 and 2 hide the countdown, start button and tips, and onLotteryBeanLoaded
        // starts the draw. Other sub-types show a countdown only when auto_jump_time is above 0;
        // for example, 5 gives 5000.
        if (subGoType!! ==1||subGoType!! ==2){
            mDatabind.countDownTv.visibility = View.GONE
            mDatabind.startIv.visibility = View.GONE
            mDatabind.tipsView.visibility = View.GONE
        }else{
            val autoDuration = (AppConfig.appConfig?.auto_jump_time ?: 0) * 1000L
            mDatabind.countDownTv.visibility = if (autoDuration <= 0) View.GONE else View.VISIBLE
            if (autoDuration > 0) {
                mViewModel.startCountDown()
            }
        }


        // 点击开始抽奖
        mDatabind.startIv.clickNoRepeat(700L) {
            startLottery()
        }

        // 点击关闭按钮
        mDatabind.closeIv.clickNoRepeat {
            // In goType 1, closing posts LotteryCloseClickEvent(true) unless a reward video is
            // pending, in which case the close counter is reset instead.
            if (goType==1){
                if (!hasPendingReward){
                    EventBus.getDefault().post(LotteryCloseClickEvent(true))
                }else{
                    ConfigStore.encodeInt("KEY_CLOSE_WIN_LOTTERY_DIALOG_COUNT",0)
                }
            }
            // The listener gets 0, the view model is released and the fragment closes before the
            // counter and events are handled.
            closeListener?.onClose(0)
            mViewModel.release()
            onDismiss(Any()) //关闭自己
            if (goType ==1){
                // Every close is counted; the fourth resets the counter and shows a full-screen ad.
                val savedCount = ConfigStore.decodeInt("KEY_CLOSE_WIN_LOTTERY_DIALOG_COUNT", 0)
                val count = savedCount + 1
                // For example, a saved 3 becomes 4: 0 is stored and the full-screen ad shows. A
                // saved 1 becomes 2, and 2 is stored.
                ConfigStore.encodeInt("KEY_CLOSE_WIN_LOTTERY_DIALOG_COUNT", if (count == 4) 0 else count)
                if (count == 4) {
                    showFullScreenAd()
                }
                AdEventTracker.onEvent(CommonApp.instance, "cg-cash-raffle", "lottery-popup-click", "抽提现弹窗-关闭")
            }else{
                AdEventTracker.onEvent(CommonApp.instance, "homepage-cash-raffle", "homepage-cash-raffle-click", "抽提现特权弹窗-关闭")
            }
        }

        // 抽提现抽奖-暴露
        AdEventTracker.getInstance().trackEvent(CommonApp.instance, "ctxtqtc_view")
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showFullScreenAd() {
        // Returns when detached; otherwise 1015 is passed to the presenter as it stands.
        if(activity==null) return
        FullScreenPresenter.getInstance(activity!!).showAd(1015,null,activity!!)
    }

    override fun onDestroy() {
        super.onDestroy()
    // Stops the countdown that initView may have started.
    mViewModel.stopCountDown()
    }

    override fun onDestroyView() {
        Log.e("haoran","onDestroyView---")
        // Clears isViewCreated, releases the view model, resets ReportHelper and tracks the same
        // ctxtqtc_view event that initView sends.
        isViewCreated = false
        mViewModel.release()
        ReportHelper.reset()
        AdEventTracker.getInstance().trackEvent(CommonApp.instance, "ctxtqtc_view")
        super.onDestroyView()

    }

    override fun onDetach() {
        super.onDetach()
        Log.e("haoran","onDetach---")
    }

    // Runs when the dialog is dismissed, including by the dialog?.dismiss() calls in this class,
    // and forwards to the listener's onDismiss, whose default is empty.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        closeListener?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        // Once a draw has moved on, the window is dismissed each time the fragment starts or
        // stops.
        if(shouldDismissOnStart) dialog?.dismiss()
        Log.e("haoran","dialog-fragment-onStart-isShowing:"+isViewCreated)
    }

    override fun onStop() {
        super.onStop()
        if(shouldDismissOnStart) dialog?.dismiss()
        Log.e("haoran","onStop")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1009 is the phone permission of requestPhonePermission. A missing token or
        // access code posts an empty list, and onListFetched then asks for them again.
        if(requestCode==1009){
            Log.e("haoran","授权成功-1009")
            // The callback fills the list only when both values are non-empty, and setting the
            // LiveData value feeds onListFetched.
            PermissionManager.getInstance().getToken { token: String, accessCode: String ->
                val data:MutableList<String> = mutableListOf()
                if(token.isNotEmpty()&&accessCode.isNotEmpty()){
                    data.add(token)
                    data.add(accessCode)
                }
                mViewModel.getPermissionsData().value=data
            }

        }
    }

    /**
     * 打开绑定支付类型dialog
     */
    fun showPayBindDialog() {
        val activity = activity ?: return
        if (payBindPopup?.isShow() == true) {
            payBindPopup?.dismiss()
        }
        val builder = XPopup.Builder(activity)
        // The next-click value 2 means Alipay and records the start time that onAlipayBindResult
        // reads; any other value binds WeChat.
        val dialog = PayBindDialog(activity,payType = payType,onNextClick = {
            // 立即绑定
            if (goType==1){
                AdEventTracker.onEvent(CommonApp.instance, "cg-cash-raffle", "lottery-popup-show", "打款失败-立即绑定")
            }else{
                AdEventTracker.onEvent(CommonApp.instance, "homepage-cash-raffle", "homepage-cash-raffle-click", "打款失败弹窗-立即绑定")
            }
            if (it==2){
                // 支付宝
                alipayAuthStartTime = TimeUtils.now()
                mViewModel.bindAlipay()
            }else{
                mViewModel.bindWechat(EventTypes.PAY_BIND_DIALOG)
            }
        }, onCloseClick = {
            isViewCreated = false
            if (goType==1|| mViewModel.withdrawData.value?.remainNum==0){
                // Closing the bind dialog ends the lottery only in goType 1 or when remainNum is
                // 0; otherwise it returns before any close event is tracked.
                onDismiss(Any())
            }else{
                return@PayBindDialog
            }
            if (goType==1){
                AdEventTracker.onEvent(CommonApp.instance, "cg-cash-raffle", "lottery-popup-click", "打款失败-关闭")
            }else{
                AdEventTracker.onEvent(CommonApp.instance, "homepage-cash-raffle", "homepage-cash-raffle-click", "打款失败弹窗-关闭")
            }
        })
        builder.asCustom(dialog)
        payBindPopup = dialog
        dialog.show()
        if (goType==1){
            AdEventTracker.onEvent(CommonApp.instance, "cg-cash-raffle", "lottery-popup-show", "打款失败弹窗")
        }else{
            AdEventTracker.onEvent(CommonApp.instance, "homepage-cash-raffle", "homepage-cash-raffle-show", "打款失败弹窗")
        }
    }

    companion object {
        private const val TAG = "NineLotteryFragment"

        /**
         * 为 true 时不播放激励视频
         */
        var skipRewardVideo: Boolean = false
            private set

        /**
         * The fragment last created by newInstance; showDialog shows this one.
         */
        private var instance: NineLotteryFragment? = null

        /**
         * These mode values are static and shared by every instance; goType 1 selects the
         * cg-cash-raffle events and the close rules checked throughout.
         */
        var goType: Int? = 0
            private set

        var subGoType: Int? = 0
            private set

        /**
         * Overwrites the shared mode values, then replaces instance with a new fragment; call it
         * before showDialog.
         */
        fun newInstance(goType: Int? = 0, subGoType: Int? = 0, skipRewardVideo: Boolean = false): NineLotteryFragment {
            if (this.goType != goType) {
                this.goType = goType
            }
            this.subGoType = subGoType
            this.skipRewardVideo = skipRewardVideo
            Log.e("haoran", "新建的go_type：${this.subGoType}")
            instance = NineLotteryFragment()
            return instance!!
        }
    }

    // The base class overload taking Any. After its own work it posts LotteryDialogEvent(true) and
    // DialogDismissEvent, and most close paths in this class go through it.
    override fun onDismiss(setEventBus: Any?) {
        super.onDismiss(setEventBus)
        EventBus.getDefault().post(LotteryDialogEvent(true))
        EventBus.getDefault().post(DialogDismissEvent())
    }

    override fun isDismissHandled(): Boolean {
        return true
    }

    /**
     * 关闭回调
     */
    fun interface CloseListener {
        /**
         * onDismiss has an empty default, so a lambda only supplies onClose. The states used here
         * are 0 for the close button, 1 when a draw moves on to a reward or withdrawal, and 2 when
         * the withdraw success dialog reports its result.
         */
        fun onDismiss() {}

        fun onClose(state: Int)
    }

    /**
     * 添加关闭回调
     *
     * @param closeListener CloseListener
     * @return NineLotteryFragment
     */
    fun setCloseListener(closeListener: CloseListener): NineLotteryFragment {
        // Returns this so the call can be chained after newInstance.
        this.closeListener = closeListener
        Log.e("haoran", "当前的listener:$closeListener")
        return this
    }

    fun getCloseListener(): CloseListener? {
        return closeListener
    }

    // As used by the pay type dialog, 1 means WeChat and 2 means Alipay.
    fun setPayType(payType: Int) {
        this.payType = payType
    }

    fun getPayType():Int{
        return payType
    }

}
