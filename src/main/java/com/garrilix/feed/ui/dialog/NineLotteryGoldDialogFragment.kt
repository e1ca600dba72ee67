/*
 * Shows a full-screen coin-prize dialog that the user can leave only through its two buttons. It
 * is made non-cancelable in onCreate, and each button calls its listener method and then
 * dismisses. With delayedClose set, the close button starts invisible, and a runnable posted on
 * the view shows it after CLOSE_DELAY_MS; onDestroyView removes that runnable. Every dismissal,
 * whatever causes it, ends in the dismiss callback.
 */
package com.garrilix.feed.ui.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.garrilix.feed.R

/** The lottery's coin prize. With delayedClose the close button appears only after a short wait. */
class NineLotteryGoldDialogFragment : DialogFragment() {

    interface OnGoldDialogListener {
        fun onClose()

        fun onContinue()
    }

    /**
     * Read only in onViewCreated, so it takes effect only if set before the view is created.
     */
    var delayedClose: Boolean = false

    private var goldDialogListener: OnGoldDialogListener? = null
    private var dismissCallback: (() -> Unit)? = null

    /**
     * Looks the button up through view, which is null once the view is gone, so a late run does
     * nothing.
     */
    private val showCloseRunnable = Runnable {
        view?.findViewById<View>(R.id.gold_close_iv)?.visibility = View.VISIBLE
    }

    fun setOnGoldDialogListener(listener: OnGoldDialogListener) {
        goldDialogListener = listener
    }

    fun setOnDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_nine_lottery_gold, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val closeView: View = view.findViewById(R.id.gold_close_iv)
        closeView.setOnClickListener {
            // Listener first, then dismiss, so onClose runs before the dismiss callback.
            goldDialogListener?.onClose()
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.gold_continue_tv)?.setOnClickListener {
            goldDialogListener?.onContinue()
            dismissAllowingStateLoss()
        }
        if (delayedClose) {
            // INVISIBLE rather than GONE keeps the button's space, so nothing shifts when it
            // appears.
            closeView.visibility = View.INVISIBLE
            view.postDelayed(showCloseRunnable, CLOSE_DELAY_MS)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            setBackgroundDrawable(ColorDrawable(0))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroyView() {
        // Drops a still-pending show so it does not outlive the view.
        view?.removeCallbacks(showCloseRunnable)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the buttons' dismissAllowingStateLoss.
        dismissCallback?.invoke()
    }

    companion object {
        /**
         * Two seconds before the close button appears.
         */
        private const val CLOSE_DELAY_MS = 2000L

        @JvmStatic
        fun newInstance(): NineLotteryGoldDialogFragment = NineLotteryGoldDialogFragment()
    }
}
