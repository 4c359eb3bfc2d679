/*
 * Hosts a sign-in page in a WebView. createView builds the binding from the inflated layout, and
 * bindViewModels configures the WebView, exposes HtmlOutInterface to page script and installs the
 * switching client and the chrome client. The public fields carry sign-in state for other code to
 * set or read. onDestroyCallback lets the owner react when the fragment is destroyed.
 */
package com.code.app.view.download

import android.content.SharedPreferences
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.code.app.view.base.BaseFragment
import com.code.domain.app.model.AppConfig
import com.code.domain.app.model.RequireLoginInfo
import config.AppConfigHolder
import databinding.WebSignInBinding
import app.helpers.Helpers
import web.client.SwitchingWebViewClient

class WebSignInFragment : BaseFragment() {

    lateinit var preferences: SharedPreferences
    /** Where sign-in starts (the site's login page); empty: at [redirectUrl]. */
    var url: String? = null
    /** The page the site returns to once signed in. */
    var redirectUrl: String = ""
    var onDestroyCallback: (() -> Unit)? = null
    var loadedHtml: String = ""

    val appConfig: AppConfig = AppConfigHolder.config

    var requireLoginInfo: RequireLoginInfo? = null

    lateinit var binding: WebSignInBinding

    override fun createView(): View {
        val view = layoutInflater.inflate(2131558499, null, false)
        val webView = Helpers.findChildViewById(2131362752, view) as WebView?
        if (webView == null) {
            val resourceName = view.resources.getResourceName(2131362752)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = WebSignInBinding(view as ConstraintLayout, webView)
        return binding.root
    }

    override fun setupObservers() {}

    override fun setupListeners() {}

    override fun bindViewModels() {
        binding.apply {
            webView.settings.javaScriptEnabled = true
            // Popups and multiple windows are off so every page stays in this one view, and mixed
            // content is refused so a secure page cannot load plain-http resources.
            webView.settings.setSupportMultipleWindows(false)
            webView.settings.javaScriptCanOpenWindowsAutomatically = false
            webView.settings.allowContentAccess = true
            webView.settings.domStorageEnabled = true
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Page script reaches this interface as window.HTMLOUT.
            webView.addJavascriptInterface(HtmlOutInterface(), "HTMLOUT")
            webView.webViewClient = SwitchingWebViewClient(this@WebSignInFragment, 2)
            webView.webChromeClient = DownloadContext(requireContext().applicationContext, 0)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // The callback is cleared after its one call so the lambda and whatever it captures are
        // not kept.
        onDestroyCallback?.invoke()
        onDestroyCallback = null
    }
}
