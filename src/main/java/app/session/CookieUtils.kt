/*
 * Keeps a copy of WebView cookie strings in SharedPreferences, keyed by URL host, and reads or
 * wipes cookies in the shared CookieManager. saveSignInCookies stores the cookie of each domain
 * whose cookie string matches a pattern. hasSignInCookie checks the same condition without writing
 * anything. clearSignInCookies removes the stored entries for hosts listed in the app config, then
 * every WebView cookie. Writes use commit = true, so they are on disk before the call returns.
 */
package app.session

import android.content.SharedPreferences
import android.webkit.CookieManager
import androidx.core.content.edit
import androidx.core.net.toUri
import config.AppConfigHolder
import io.reactivex.rxjava3.internal.operators.observable.h_2

/**
 * Helpers for saving, checking and clearing the sign-in cookies of the configured services.
 */
object CookieUtils {

    fun clearSignInCookies(preferences: SharedPreferences) {
        val config = AppConfigHolder.appConfig

        // URLs are gathered from six config sections; a null section, login info or list adds
        // nothing.
        val signInUrls = mutableListOf<String>()
        config.pis?.rlgnInfo?.rqLgnCDs?.let { signInUrls += it }
        config.ins?.rlgnInfo?.rqLgnCDs?.let { signInUrls += it }
        config.fbs?.rlgnInfo?.rqLgnCDs?.let { signInUrls += it }
        config.tiks?.rlgnInfo?.rqLgnCDs?.let { signInUrls += it }
        config.tws?.rlgnInfo?.rqLgnCDs?.let { signInUrls += it }
        config.twchs?.rlgnInfo?.rqLgnCDs?.let { signInUrls += it }

        val cookieManager = CookieManager.getInstance()
        preferences.edit(commit = true) {
            signInUrls.forEach { url ->
                val host = url.toUri().host
                remove(host)
            }
        }
        // Clears every WebView cookie, not only sign-in ones; it runs asynchronously, and the null
        // callback means no notice when it finishes.
        cookieManager.removeAllCookies(null)
    }

    fun saveSignInCookies(preferences: SharedPreferences, cookieDomains: List<String>, signInCookiePat: String) {
        val cookieManager = CookieManager.getInstance()
        // An invalid pattern throws here, before the editor is opened, so nothing is written.
        val pattern = Regex(signInCookiePat)
        preferences.edit(commit = true) {
            cookieDomains.forEach { cookieUrl ->
                val cookie = cookieManager.getCookie(cookieUrl)
                if (cookie != null && cookie.isNotEmpty() && pattern.containsMatchIn(cookie)) {
                    val host = cookieUrl.toUri().host
                    putString(host, cookie)
                }
            }
        }
    }

    /**
     * Returns true at the first domain whose cookie matches; any throwable, including an invalid
     * pattern, ends in false.
     */
    fun hasSignInCookie(signInCookiePat: String, cookieDomains: ArrayList<String>): Boolean {
        try {
            val cookieManager = CookieManager.getInstance()
            val pattern = Regex(signInCookiePat)
            for (cookieUrl in cookieDomains) {
                val cookie = cookieManager.getCookie(cookieUrl)
                if (cookie != null && cookie.isNotEmpty() && pattern.containsMatchIn(cookie)) {
                    return true
                }
            }
        } catch (e: Throwable) {
            h_2.l()
        }
        return false
    }
}
