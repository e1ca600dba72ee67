/*
 * Shows a popup that plays a sound effect and a Lottie animation, then reports completion and
 * closes itself. The companion's show dismisses any popup it still holds that is on screen, builds
 * a new one and records it in currentPopup. onCreate binds the layout and registers the end
 * listener. onShow waits 100 ms, then the effect starts and playback begins. When playback ends,
 * finishListener runs and the popup dismisses, and onDestroy clears currentPopup only when it
 * still points at this instance.
 */
package com.garrilix.feed.chat_group.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import androidx.databinding.DataBindingUtil
import com.garrilix.feed.R
import com.garrilix.feed.databinding.ChatGroupDialogShakeHandsBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupPosition
import unnamed.PlaybackController

@SuppressLint("ViewConstructor")
class ChatGroupShakeHandsDialog private constructor(
    activity: Activity,
    private val finishListener: () -> Unit
) : BottomPopupView(activity) {

    companion object {
        private var currentPopup: BasePopupView? = null
        fun show(
            activity: Activity?,
            finishListener: () -> Unit
        ) {
            activity ?: return
            if (currentPopup?.isShow() == true) {
                currentPopup?.dismiss()
            }
            val builder = XPopup.Builder(activity)
            // With destroy-on-dismiss off, dismissing does not run onDestroy, so currentPopup
            // keeps this view until the hosting lifecycle destroys it.
            builder.isDestroyOnDismiss(false)
            builder.offsetY(0)
            builder.hasShadowBg(false)
            builder.isDarkTheme(true)
            builder.autoFocusEditText(false)
            builder.shadowBgColor(Color.parseColor("#B3000000"))
            builder.popupPosition(PopupPosition.Top)
            val popupView = ChatGroupShakeHandsDialog(activity, finishListener)
            builder.asCustom(popupView)
            popupView.show()
            currentPopup = popupView
        }

        private fun playAnimation(dialog: ChatGroupShakeHandsDialog) {
            // The sound starts first, then playback; with a null binding only the sound plays.
            PlaybackController.playEffect(PlaybackController.chatApplaudType)
            dialog.binding?.lottieView?.playAnimation()
        }
    }

    private var binding: ChatGroupDialogShakeHandsBinding? = null

    private fun addAnimationListener() {
        binding?.lottieView?.apply {
            this.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    finishListener.invoke()
                    this@ChatGroupShakeHandsDialog.dismiss()
                }
            })
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.chat_group_dialog_shake_hands
    }

    override fun onShow() {
        super.onShow()
        binding?.root?.postDelayed({
            playAnimation(this)
        }, 100)
    }

    override fun onCreate() {
        super.onCreate()

        binding = DataBindingUtil.bind(popupImplView)
        addAnimationListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity is gone: the companion lets go of its popup.
        if (currentPopup === this) currentPopup = null
    }
}
