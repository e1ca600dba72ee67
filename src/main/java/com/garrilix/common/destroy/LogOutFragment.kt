/*
 * Shows the cancellation page in a WebView, loading it only when ConfigStore holds a non-empty
 * address for it. The on-screen back button and the system back both go through goBack, which
 * steps back in the page history and finishes the activity once no history is left. The WebView
 * reference is held only from onViewCreated to onDestroyView.
 */
package com.garrilix.common.destroy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.garrilix.common.R
import com.garrilix.common.webview.WebViewActivity
import unnamed.ConfigStore

/** Account cancellation: shows the page whose address the settings request stored under "注销". */
class LogOutFragment : Fragment() {

    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.common_web_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val web = view.findViewById<WebView>(R.id.web_view).also { webView = it }
        view.findViewById<TextView>(R.id.web_title).text = "注销账号"
        view.findViewById<View>(R.id.web_close).visibility = View.GONE
        view.findViewById<View>(R.id.web_back).setOnClickListener { goBack() }
        // Tied to viewLifecycleOwner, so the callback is removed with the view and never reaches a
        // destroyed WebView.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { goBack() }
        WebViewActivity.setUpWebView(web, view.findViewById(R.id.web_progress)) {}
        ConfigStore.decodeString("注销").takeIf { it.isNotEmpty() }?.let { web.loadUrl(it) }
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
}
