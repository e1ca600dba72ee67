package com.garrilix.common.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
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
 * A page that loads a web address under a title bar. Extras: "Url", "Title", "isShowTitle"
 * (default true) and "isShowClose" (default true; the close button leaves the page at once, while
 * back first steps back through the page's own history).
 */
class WebViewActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    private lateinit var titleView: TextView
    private lateinit var progressBar: ProgressBar
    private var fixedTitle: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_web_page)
        webView = findViewById(R.id.web_view)
        titleView = findViewById(R.id.web_title)
        progressBar = findViewById(R.id.web_progress)

        val url = intent.getStringExtra(EXTRA_URL)
        fixedTitle = intent.getStringExtra(EXTRA_TITLE)
        titleView.text = fixedTitle
        findViewById<View>(R.id.web_title_bar).visibility =
            if (intent.getBooleanExtra(EXTRA_SHOW_TITLE, true)) View.VISIBLE else View.GONE
        findViewById<View>(R.id.web_close).apply {
            visibility = if (intent.getBooleanExtra(EXTRA_SHOW_CLOSE, true)) View.VISIBLE else View.GONE
            setOnClickListener { finish() }
        }
        findViewById<View>(R.id.web_back).setOnClickListener { goBack() }
        onBackPressedDispatcher.addCallback(this) { goBack() }

        setUpWebView(webView, progressBar) { pageTitle ->
            // A page title is shown only when no title was passed in.
            if (TextUtils.isEmpty(fixedTitle)) titleView.text = pageTitle
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url!!)
        }
    }

    private fun goBack() {
        if (webView.canGoBack()) webView.goBack() else finish()
    }

    override fun onDestroy() {
        webView.stopLoading()
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_URL = "Url"
        const val EXTRA_TITLE = "Title"
        const val EXTRA_SHOW_TITLE = "isShowTitle"
        const val EXTRA_SHOW_CLOSE = "isShowClose"

        /** Opens url under title. Nothing happens without a context. */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context?,
            url: String?,
            title: String,
            isShowTitle: Boolean,
            isShowClose: Boolean = true,
        ) {
            context ?: return
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_URL, url ?: "")
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SHOW_TITLE, isShowTitle)
                .putExtra(EXTRA_SHOW_CLOSE, isShowClose)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Common web settings: JavaScript and DOM storage on, http(s) links stay in the view, other
         * schemes (app links, tel:, ...) go to the app that handles them; the bar shows progress.
         */
        @SuppressLint("SetJavaScriptEnabled")
        @JvmStatic
        fun setUpWebView(webView: WebView, progressBar: ProgressBar?, onTitle: (String?) -> Unit) {
            webView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
            }
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val uri = request.url
                    val scheme = uri.scheme
                    if (scheme == "http" || scheme == "https") return false
                    try {
                        view.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    return true
                }

                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    progressBar?.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    progressBar?.visibility = View.GONE
                }
            }
            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    progressBar?.progress = newProgress
                }

                override fun onReceivedTitle(view: WebView, title: String?) {
                    onTitle(title)
                }
            }
        }
    }
}
