package web.client

import adlog.AdLogger
import ad.util.DensityUtils
import android.content.Intent
import android.net.Uri
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.di.AdWebController
import app.session.CookieUtils
import com.code.app.view.download.WebSignInFragment
import com.google.android.gms.internal.ads.I4_2
import com.google.android.gms.internal.ads.ni
import com.google.android.gms.internal.ads.ss
import com.google.android.gms.internal.ads.us
import com.google.android.gms.internal.consent_sdk.M
import com.google.android.gms.internal.consent_sdk.g_2
import com.google.android.gms.internal.consent_sdk.h_2
import com.google.android.gms.internal.consent_sdk.m_2
import java.util.Locale
import web.session.WebViewReference

// Shared WebView client; [mode] selects which behaviour applies to [target].
class SwitchingWebViewClient(val target: Any, val mode: Int) : WebViewClient() {

    /**
     * Returning true tells WebView the crash was handled, so the app process is not killed. The
     * identity check clears the reference only when the crashed view is the session's own, so a
     * crash in another WebView leaves the session alone, while the crashed view is destroyed
     * either way.
     */
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        when(mode) {
            0 -> {
                val t = target as NativeBridgeSession
                Log.w("NativeBridge", "WebView renderer gone: " + detail.toString() + "for WebView: " + view)
                if (t.getWebView() === view) {
                    Log.w(
                        "NativeBridge",
                        "Deallocating the Native bridge as it is unusable. No further events will be generated for this session."
                    )
                    // Swapping in an empty WebViewReference makes the session drop the dead view.
                    t.webViewReference = WebViewReference(null)
                }
                view.destroy()
                return true
            }
            3 -> {
                // Same steps as mode 0 on another target type, compared through t.a() and cleared
                // through t.b.
                val t: ss = target as us
                Log.w ("NativeBridge", "WebView renderer gone: " + detail.toString() + "for WebView: " + view);
                if (t.a() === view) {
                    Log.w(
                        "NativeBridge",
                        "Deallocating the Native bridge as it is unusable. No further events will be generated for this session."
                    );
                    t.b = WebViewReference(null);
                }
                view.destroy();
                return true
            }
        }

        // The default returns false, so in other modes the crash is left unhandled.
        return super.onRenderProcessGone(view, detail)
    }

    /**
     * Its default forwards to the string overload below, which is how mode 1 sees navigations.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        var shouldOverride = false
        when (mode) {
            2 -> { // 2
                val url = request.url.toString()
                // Mode 2 loads every link itself in the same view and returns true so WebView does
                // not navigate a second time.
                view.loadUrl(url)
                return true
            }
            4 -> { // 4
                val url = request.url.toString()

                val t = target as m_2
                if (url != null && url.startsWith("consent://")) {
                    t.e.e(url)
                    shouldOverride = true
                }
                return shouldOverride
            }
            else -> {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        var shouldOverride = false
        when (mode) {
            1 -> { // 1
                val t = target as AdWebController
                // URLs under the ad URL prefix return false and load in the view; every other URL
                // ends with true, whichever branch below handles it, so WebView never loads it. A
                // null url throws at the !! here.
                if (!url!!.startsWith(t.getAdUrlPrefix())) {
                    // Failure goes to both listener methods, each in its own try so a
                    // RemoteException in one does not skip the other, then the ad height is set to
                    // 0.
                    if (url!!.startsWith("gmsg://noAdLoaded")) {
                        if (t.adListener != null) {
                            try {
                                t.adListener!!.onAdFailedToLoadWithError(ni.x(3, null, null))
                            } catch (e: RemoteException) {
                                AdLogger.warn("#007 Could not call remote method.", e)
                            }
                        }
                        if (t.adListener != null) {
                            try {
                                t.adListener!!.onAdFailedToLoad(3)
                            } catch (e: RemoteException) {
                                AdLogger.warn("#007 Could not call remote method.", e)
                            }
                        }
                        t.setAdHeight(0)
                    } else if (url!!.startsWith("gmsg://scriptLoadFailed")) {
                        if (t.adListener != null) {
                            try {
                                t.adListener!!.onAdFailedToLoadWithError(ni.x(1, null, null))
                            } catch (e: RemoteException) {
                                AdLogger.warn("#007 Could not call remote method.", e)
                            }
                        }
                        if (t.adListener != null) {
                            try {
                                t.adListener!!.onAdFailedToLoad(0)
                            } catch (e: RemoteException) {
                                AdLogger.warn("#007 Could not call remote method.", e)
                            }
                        }
                        t.setAdHeight(0)
                    } else if (url!!.startsWith("gmsg://adResized")) {
                        // onAdLoaded is sent before the new height is read and applied.
                        if (t.adListener != null) {
                            try {
                                t.adListener!!.onAdLoaded()
                            } catch (e: RemoteException) {
                                AdLogger.warn("#007 Could not call remote method.", e)
                            }
                        }
                        val largeParam = Uri.parse(url).getQueryParameter("height")
                        var newHeight = 0
                        // The height value is converted with DensityUtils.dipToPixels; a missing,
                        // empty or non-numeric value such as height=abc leaves newHeight at 0, so
                        // the ad collapses instead of the call throwing.
                        if (!TextUtils.isEmpty(largeParam)) {
                            try {
                                newHeight = DensityUtils.dipToPixels(
                                    t.context,
                                    largeParam!!.toInt()
                                )
                            } catch (e: NumberFormatException) {
                                // Ignore the param.
                            }
                        }
                        t.setAdHeight(newHeight)
                    } else if (!url!!.startsWith("gmsg://")) {
                        if (t.adListener != null) {
                            try {
                                // Both calls share one try, so a RemoteException from onAdClicked
                                // skips onAdLeftApplication, but the link still opens.
                                t.adListener!!.onAdClicked()
                                t.adListener!!.onAdLeftApplication()
                            } catch (e: RemoteException) {
                                AdLogger.warn("#007 Could not call remote method.", e)
                            }
                        }
                        var parsedUrl = url
                        if (t.adDataProcessor != null) {
                            var uri = Uri.parse(url)
                            try {
                                // If process throws I4_2, uri keeps its parsed value and the
                                // unprocessed link is opened.
                                uri = t.adDataProcessor!!.process(uri, t.context, null, null)
                            } catch (e: I4_2) {
                                AdLogger.error("Unable to process ad data", e)
                            }
                            parsedUrl = uri.toString()
                        }
                        val intent = Intent("android.intent.action.VIEW")
                        intent.data = Uri.parse(parsedUrl)
                        t.context.startActivity(intent)
                    }
                    shouldOverride = true
                }
                return shouldOverride
            }
            4 -> { // 4
                val t = target as m_2
                if (url != null && url.startsWith("consent://")) {
                    t.e.e(url)
                    shouldOverride = true
                }
                return shouldOverride
            }
            else -> {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    /**
     * Mode 1 treats every resource error, subresources included, as a failed load with the same
     * codes as scriptLoadFailed, but leaves the ad height unchanged.
     */
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        when(mode) {
            1 -> { // 1
                val t = target as AdWebController
                if (t.adListener != null) {
                    try {
                        t.adListener!!.onAdFailedToLoadWithError(ni.x(1, null, null))
                    } catch (e: RemoteException) {
                        AdLogger.warn("#007 Could not call remote method.", e)
                    }
                }
                if (t.adListener != null) {
                    try {
                        t.adListener!!.onAdFailedToLoad(0)
                    } catch (e: RemoteException) {
                        AdLogger.warn("#007 Could not call remote method.", e)
                    }
                }
            }

            else -> {
                super.onReceivedError(view, request, error)
            }
        }
    }

    override fun onLoadResource(view: WebView, url: String?) {
        when (mode) {
            4 -> { // 4
                val t = target as m_2
                if (url != null && url.startsWith("consent://")) {
                    t.e.e(url)
                }
            }
            else -> {
                super.onLoadResource(view, url)
            }
        }
    }

    /**
     * Mode 2 checks sign-in once page content is visible: the current url plus the entries of
     * rqLgnCDs are tested with rqLgnCSgdIPat, and on a match the cookies are saved and the
     * fragment is popped. Without requireLoginInfo nothing happens and super is not called.
     */
    override fun onPageCommitVisible(view: WebView, url: String) {
        when(mode) {
            2 -> {
                val t = target as WebSignInFragment
                val requireLoginInfo = t.requireLoginInfo
                if (requireLoginInfo != null) {
                    val visited = arrayListOf(url)
                    visited.addAll(requireLoginInfo.rqLgnCDs)
                    if (CookieUtils.hasSignInCookie(requireLoginInfo.rqLgnCSgdIPat, visited)) {
                        val requireLoginInfo2 = t.requireLoginInfo
                        if (requireLoginInfo2 != null) {
                            CookieUtils.saveSignInCookies(t.preferences, requireLoginInfo2.rqLgnCDs, requireLoginInfo2.rqLgnCSgdIPat)
                        }
                        // popBackStack after state is saved throws IllegalStateException, so the
                        // pop is skipped while the fragment is being removed, is detached or has
                        // saved state.
                        if (!t.isRemoving && !t.isDetached && !t.isStateSaved) {
                            val manager = t.fragmentManager
                            if (manager != null) {
                                manager.popBackStack()
                            }
                        }

                    }

                }
            } else -> {
                super.onPageCommitVisible(view, url)
            }
        }
    }

    override fun onPageFinished(webView: WebView, url: String?) {
        when(mode) {
            // Mode 2 ignores page finish and skips super.
            2 -> {

            }
            4 -> { // 4
                val t = target as m_2
                // F is set on the first finished load only, so the debug line is logged once per
                // target.
                if (!t.F) {
                    Log.d("UserMessagingPlatform", "Wall html loaded.")
                    t.F = true
                }
            }
            else -> {
                super.onPageFinished(webView, url);
            }
        }
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        when (mode) {
            4 -> {
                val t = target as m_2
                val handler = t.e
                val locale = Locale.US
                // For example errorCode 5, failingUrl page.html and description timeout give
                // WebResourceError(5, page.html): timeout, wrapped in M with the code 2.
                val message = "WebResourceError($errorCode, $failingUrl): $description"
                val m = M(2, message)
                // getAndSet(null) takes whatever callback is stored and leaves null behind, so
                // only the first error reaches it; later errors, or errors with no callback
                // waiting, report nothing.
                val pendingCallback = (handler.J as h_2).i.getAndSet(null) as g_2?
                if (pendingCallback != null) {
                    pendingCallback.i(m.a())
                }
            }
            else -> {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        }
        return
    }
}
