/*
 * Shows a top-positioned popup that plays a Lottie arrival animation for received money with a
 * sound effect, then reports completion and closes itself. The companion's show builds the view
 * and keeps it in currentPopup, so a later call first dismisses one still on screen. onCreate
 * binds the layout, registers the end listener, fills the data-binding variables and places a feed
 * ad. onShow then waits 100 ms before playAnimation sets the speed from getMoney and starts
 * playback. When the animation ends, finishListener runs and the popup dismisses.
 */
package com.garrilix.feed.chat_group.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import androidx.databinding.DataBindingUtil
import com.garrilix.feed.R
import com.garrilix.feed.databinding.ChatGroupDialogRedArrivedBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PositionPopupView
import com.lxj.xpopup.enums.PopupPosition
import unnamed.BannerFeedBean
import unnamed.AppLogger
import unnamed.ConfigStore
import unnamed.DensityUtils
import unnamed.PlaybackController
import unnamed.PopupLauncher
import unnamed.ScreenUtils

@SuppressLint("ViewConstructor")
class ChatGroupRedArrivedDialog private constructor(
    private val activity: Activity,
    private val userMoney: String,
    private val getMoney: String,
    private val paddingTop: Int,
    private val finishListener: () -> Unit,
    private val withdrawListener: (() -> Unit)?
) : PositionPopupView(activity) {

    companion object {
        private const val TAG = "ChatGroupRedArrivedDialog"
        private var currentPopup: BasePopupView? = null

        fun show(
            activity: Activity?,
            userMoney: String,
            getMoney: String,
            paddingTop: Int,
            finishListener: () -> Unit,
            withdrawListener: (() -> Unit)? = null
        ) {
            // A null activity makes the call a no-op: no popup is built and no listener is ever
            // called.
            activity ?: return
            if (currentPopup?.isShow() == true) {
                currentPopup?.dismiss()
            }
            val builder = XPopup.Builder(activity)
            builder.isDestroyOnDismiss(false)
            builder.offsetY(0)
            builder.hasShadowBg(false)
            builder.isDarkTheme(true)
            builder.autoFocusEditText(false)
            builder.shadowBgColor(Color.parseColor("#B3000000"))
            builder.popupPosition(PopupPosition.Top)
            val popupView =
                ChatGroupRedArrivedDialog(activity, userMoney, getMoney, paddingTop, finishListener, withdrawListener)
            // asCustom hands the builder's settings to this view, and it is applied before show()
            // so the view is displayed with them.
            builder.asCustom(popupView)
            popupView.show()
            currentPopup = popupView
        }

        private fun playAnimation(dialog: ChatGroupRedArrivedDialog) {
            dialog.binding?.lottieView?.apply {
                // Larger amounts play the animation faster
                val money = dialog.getMoney.toFloat()
                val playSpeed = when {
                    money <= 1.0f -> 1.5f
                    money > 1.0f && money < 4.0f -> 2.2f
                    else -> 3.0f
                }
                speed = playSpeed
                AppLogger.log(TAG, "current_duration:${this.duration}   speed:$speed  get_money:${dialog.getMoney}")
                playAnimation()
            }
            PlaybackController.playEffect(PlaybackController.redPacketComingType)
        }
    }

    private var binding: ChatGroupDialogRedArrivedBinding? = null

    private fun addAnimationListener() {
        binding?.lottieView?.apply {
            this.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // finishListener runs before dismiss is requested.
                    finishListener.invoke()
                    this@ChatGroupRedArrivedDialog.dismiss()
                }
            })
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.chat_group_dialog_red_arrived
    }

    override fun onShow() {
        super.onShow()
        // Nothing is scheduled if binding is still null, and the 100 ms delay runs on the root
        // view's handler.
        binding?.root?.postDelayed({
            playAnimation(this)
        }, 100)
    }

    override fun onCreate() {
        super.onCreate()

        binding = DataBindingUtil.bind(popupImplView)
        addAnimationListener()
        binding?.apply {
            withdrawClickHandler = WithdrawClickHandler()
            userMoney = this@ChatGroupRedArrivedDialog.userMoney
            getMoney = this@ChatGroupRedArrivedDialog.getMoney
            // With paddingTop 0, no stored value, a 72px status bar and 5dp equal to 15px, the top
            // padding comes out at 87px. A positive paddingTop is used as is.
            val defaultPaddingTop =
                ConfigStore.decodeInt(
                    "KEY_CHAT_GROUP_MONEY_REGION_TOP",
                    ScreenUtils.getStatusBarHeight(activity) + DensityUtils.dp2px(activity, 5f)
                )
            container.setPadding(
                0, if (paddingTop <= 0) ConfigStore.decodeInt(
                    "KEY_CHAT_GROUP_MONEY_REGION_TOP",
                    defaultPaddingTop
                ) else paddingTop, 0, 0
            )
        }
        PopupLauncher.showFeedAd(
            activity,
            binding?.frameLayout,
            BannerFeedBean(moduleType = "聊天群到账动画弹窗底部")
        )
    }

    /**
     * Bound to the layout as withdrawClickHandler. It is inner so it can reach withdrawListener,
     * and with no listener a click is only logged.
     */
    inner class WithdrawClickHandler {
        fun onWithdrawClick() {
            AppLogger.log(TAG, "dialog_click_withdraw")
            withdrawListener?.invoke()
        }
    }
}
