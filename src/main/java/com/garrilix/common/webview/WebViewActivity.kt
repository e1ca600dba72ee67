/*
 * Shows one web page in a full-screen activity with a title bar, close and back buttons, and a
 * progress bar. start packs the url, the title and two visibility flags into intent extras.
 * onCreate reads them back, sends the back button and the system back key to goBack, and hands the
 * WebView to setUpWebView before loading the url. setUpWebView is static, so other screens can set
 * up their own WebView the same way: http and https navigation stays in the view, other schemes
 * leave as ACTION_VIEW intents, and progress and page titles go to the given bar and callback.
 */
package com.garrilix.common.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.R

/**
 * Loads extra "Url" under the title "Title" (a page's own title when none is given). "isShowTitle" and
 * "isShowClose" (both default true) show the title bar and the close button; back first walks the page history.
 */
class WebViewActivity : AppCompatActivity() {

    /**
     * Assigned first thing in onCreate; goBack and onDestroy both rely on it being set.
     */
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_web_page)
        webView = findViewById(R.id.web_view)
        val titleView = findViewById<TextView>(R.id.web_title)
        val title = intent.getStringExtra(EXTRA_TITLE)
        titleView.text = title
        if (!intent.getBooleanExtra(EXTRA_SHOW_TITLE, true)) findViewById<View>(R.id.web_title_bar).visibility = View.GONE
        findViewById<View>(R.id.web_close).apply {
            if (!intent.getBooleanExtra(EXTRA_SHOW_CLOSE, true)) visibility = View.GONE
            setOnClickListener { finish() }
        }
        findViewById<View>(R.id.web_back).setOnClickListener { goBack() }
        // The system back key and gesture also go through goBack, so they walk the page history
        // before closing, as the on-screen back button does.
        onBackPressedDispatcher.addCallback(this) { goBack() }
        // The page's own title replaces the shown text only when the caller passed a null or empty
        // title.
        setUpWebView(webView, findViewById(R.id.web_progress)) { if (title.isNullOrEmpty()) titleView.text = it }
        // start stores "" for a null url, so a missing or empty url loads nothing and leaves the
        // page blank.
        intent.getStringExtra(EXTRA_URL)?.takeIf { it.isNotEmpty() }?.let { webView.loadUrl(it) }
    }

    private fun goBack() {
        if (webView.canGoBack()) webView.goBack() else finish()
    }

    override fun onDestroy() {
        // The WebView is destroyed before the activity's own teardown, so it stops loading and
        // releases its resources along with the screen.
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_URL = "Url"
        const val EXTRA_TITLE = "Title"
        const val EXTRA_SHOW_TITLE = "isShowTitle"
        const val EXTRA_SHOW_CLOSE = "isShowClose"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, url: String?, title: String, isShowTitle: Boolean, isShowClose: Boolean = true) {
            // A null context starts nothing.
            context ?: return
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_URL, url ?: "")
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SHOW_TITLE, isShowTitle)
                .putExtra(EXTRA_SHOW_CLOSE, isShowClose)
            // Starting an activity from a context that is not an Activity, such as the
            // application, requires a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** JavaScript and DOM storage on; http(s) stays in the view, other schemes go to the app that handles them. */
        @SuppressLint("SetJavaScriptEnabled")
        @JvmStatic
        fun setUpWebView(webView: WebView, progressBar: ProgressBar, onTitle: (String?) -> Unit) {
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    // Returning false lets the WebView load web links itself; a "tel:" or
                    // app-specific link falls through to the intent below.
                    if (request.url.scheme == "http" || request.url.scheme == "https") return false
                    try {
                        view.context.startActivity(Intent(Intent.ACTION_VIEW, request.url))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    return true
                }
            }
            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    progressBar.progress = newProgress
                    // The bar is hidden once the page reports 100.
                    progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
                }

                override fun onReceivedTitle(view: WebView, title: String?) = onTitle(title)
            }
        }
    }
}
