/*
 * Bottom sheet with one text field for typing a chat message, opened through the companion's show.
 * Each call to show dismisses any sheet that is showing and builds a new one, which is kept in a
 * shared static slot until it is destroyed. XPopup is asked to focus the field and open the soft
 * keyboard. While the sheet is shown, a global layout listener on the activity's decor view
 * dismisses it once the keyboard closes. Every text change toggles the send button's activated
 * state and is passed to afterTextChangedListener. The IME send action and the send button both go
 * through sendContent.
 */
package com.garrilix.feed.chat_group.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import com.garrilix.common.helper.ToastHelper
import com.garrilix.feed.R
import com.garrilix.feed.databinding.ChatGroupDialogInputBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import unnamed.AppLogger
import unnamed.MathUtils
import unnamed.setOnClick

@SuppressLint("ViewConstructor")
class ChatGroupInputDialog private constructor(
    private val activity: Activity,
    private val afterTextChangedListener: (String) -> Unit,
    private val sendListener: (String) -> Unit
) : BottomPopupView(activity) {

    companion object {
        private var popupView: BasePopupView? = null

        fun show(
            activity: Activity?,
            afterTextChangedListener: (String) -> Unit,
            sendListener: (String) -> Unit
        ): BasePopupView {
            // A second call replaces the sheet that is showing rather than stacking another on top
            // of it.
            if (popupView?.isShow == true) {
                popupView?.dismiss()
            }
            val view = XPopup.Builder(activity).run {
                // With destroy-on-dismiss off, dismissing does not destroy the sheet, so popupView
                // can still hold a dismissed instance until onDestroy runs.
                isDestroyOnDismiss(false)
                hasShadowBg(true)
                isDarkTheme(true)
                hasStatusBar(false)
                hasNavigationBar(false)

                autoFocusEditText(true)
                autoOpenSoftInput(true)
                isRequestFocus(true)
                // show needs a non-null activity, because the !! throws otherwise.
                val dialog = ChatGroupInputDialog(activity!!, { afterTextChangedListener(it) }, { sendListener(it) })
                asCustom(dialog)
                dialog
            }
            popupView = view
            popupView?.show()
            return popupView!!
        }

    }

    private var binding: ChatGroupDialogInputBinding? = null

    override fun getImplLayoutId(): Int = R.layout.chat_group_dialog_input

    override fun onCreate() {
        super.onCreate()
        // Binds to the popupImplView that XPopup has already inflated; initEvent must come after
        // this, since it works only through binding.
        binding = DataBindingUtil.bind(popupImplView)
        initEvent()
    }

    private fun initEvent() {
        binding?.apply {
            etContent.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // Activation only changes how the button looks; it can still be tapped while
                    // the field is empty, and sendContent rejects empty text.
                    binding?.tvSend?.isActivated = !TextUtils.isEmpty(editable)
                    afterTextChangedListener(editable.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
            etContent.setOnEditorActionListener { v, actionId, event ->
                AppLogger.d("ChatGroupInputDialog", "actionId_is_$actionId")
                // Only the send action is consumed; returning false leaves every other action to
                // the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendContent()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            tvSend.setOnClick {
                sendContent()
            }
        }
    }

    // Dismiss once the visible frame is back to (almost) the full window height, i.e. the soft keyboard closed.
    // Watched only while shown, so a dismissed or replaced dialog leaves no listener on the activity.
    private val keyboardClosedListener = ViewTreeObserver.OnGlobalLayoutListener {
        val visibleFrame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
        // Compares the decor view height with the visible frame height. For example, a decor of
        // 2400 with a frame of 0..2340 differs by 60 and dismisses the sheet, while a frame of
        // 0..1500 with the keyboard up differs by 900 and keeps it open.
        if (MathUtils.abs(activity.window.decorView.height - (visibleFrame.bottom - visibleFrame.top)) < 100) {
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        activity.window.decorView.viewTreeObserver?.addOnGlobalLayoutListener(keyboardClosedListener)
    }

    override fun onDismiss() {
        super.onDismiss()
        activity.window.decorView.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardClosedListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity is gone: the companion lets go of its dialog.
        if (popupView === this) popupView = null
    }

    private fun sendContent() {
        // Reads the text through the binding's content variable rather than the EditText, and
        // trims it, so input made only of spaces counts as empty.
        val content = binding?.content?.trim() ?: ""
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showToast(context.getString(R.string.chat_group_what_you_say))
            return
        }
        // The caller receives the trimmed text before the field is cleared and the sheet
        // dismissed.
        sendListener(content)
        binding?.content = ""
        dismiss()
    }
}
