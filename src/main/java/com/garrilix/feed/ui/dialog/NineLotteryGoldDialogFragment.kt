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

/**
 * The nine-grid lottery's gold result: the draw landed on a coin prize. "Continue" hands the user
 * back to the lottery for another draw, the close button ends it. With delayedClose the close
 * button only appears after a short wait, so the continue offer is seen first.
 */
class NineLotteryGoldDialogFragment : DialogFragment() {

    interface OnGoldDialogListener {
        fun onClose()

        fun onContinue()
    }

    var delayedClose: Boolean = false

    private var goldDialogListener: OnGoldDialogListener? = null
    private var dismissCallback: (() -> Unit)? = null

    private val showCloseRunnable = Runnable {
        view?.findViewById<View>(R.id.gold_close_iv)?.visibility = View.VISIBLE
    }

    fun setOnGoldDialogListener(listener: OnGoldDialogListener) {
        goldDialogListener = listener
    }

    /** Runs every time this dialog goes away, whichever button closed it. */
    fun setOnDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_nine_lottery_gold, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val closeView = view.findViewById<View>(R.id.gold_close_iv)
        closeView.setOnClickListener {
            goldDialogListener?.onClose()
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.gold_continue_tv).setOnClickListener {
            goldDialogListener?.onContinue()
            dismissAllowingStateLoss()
        }
        if (delayedClose) {
            closeView.visibility = View.INVISIBLE
            view.postDelayed(showCloseRunnable, CLOSE_DELAY_MS)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(0))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroyView() {
        view?.removeCallbacks(showCloseRunnable)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    companion object {
        private const val CLOSE_DELAY_MS = 2000L

        @JvmStatic
        fun newInstance(): NineLotteryGoldDialogFragment = NineLotteryGoldDialogFragment()
    }
}
