package com.garrilix.common.destroy

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.garrilix.common.R
import com.garrilix.common.webview.WebViewActivity
import unnamed.ConfigStore

/**
 * The account cancellation page: shows the cancellation page whose address the settings request
 * stored under "注销". Back steps back through the page's history, then closes the page.
 */
class LogOutFragment : Fragment() {

    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.common_web_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val web = view.findViewById<WebView>(R.id.web_view)
        webView = web
        view.findViewById<TextView>(R.id.web_title).text = TITLE
        view.findViewById<View>(R.id.web_close).visibility = View.GONE
        view.findViewById<View>(R.id.web_back).setOnClickListener { goBack() }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { goBack() }

        WebViewActivity.setUpWebView(web, view.findViewById<ProgressBar>(R.id.web_progress)) {}
        val url = ConfigStore.decodeString(KEY_URL, "")
        if (!TextUtils.isEmpty(url)) {
            web.loadUrl(url)
        }
    }

    private fun goBack() {
        val web = webView
        if (web != null && web.canGoBack()) web.goBack() else activity?.finish()
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    companion object {
        private const val TITLE = "注销账号"
        /** ConfigStore key of the cancellation page address (written by the settings request). */
        private const val KEY_URL = "注销"
    }
}
