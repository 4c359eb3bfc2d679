/*
 * Works as a one-argument callback in one of two modes, chosen by the constructor. Mode 0 fills a
 * login-required alert with the app name in the message and a site icon view. It also sets a
 * Download or Pinterest-labelled button that runs a DownloadTask, and a Share link button. Mode 1
 * sets up a WebSignInFragment. It sets the login and redirect URLs, a destroy callback with the
 * sign-in result, the login info and a desktop or mobile user agent, and then loads the start URL.
 */
package com.code.app.view.download

import app.dialog.AlertBuilder
import alert.DialogClickListener
import android.os.Build
import android.webkit.WebView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.download.tasks.DownloadTask
import app.download.tasks.SignInResultTask
import app.handlers.DeferredAction
import com.code.app.R
import com.code.domain.app.model.ContentSelector
import com.code.domain.app.model.RequireLoginInfo
import com.google.android.gms.internal.play_billing.z_2
import text.StringUtils
import app.helpers.Helpers

// Mode 0 fills the login prompt alert, mode 1 sets up the web sign-in fragment.
class LoginPromptAction private constructor(
    private val mode: Int,
    private val appConfig: DownloadInputPresenter,
    private val appName: ContentSelector?,
    private val context: FragmentActivity,
    private val baseUrl: String
) : (Any?) -> Unit {

    /**
     * Mode 0. A null appName gives an empty app name in the message.
     */
    constructor(
        appConfig: DownloadInputPresenter,
        appName: ContentSelector?,
        context: FragmentActivity,
        baseUrl: String
    ) : this(0, appConfig, appName, context, baseUrl)

    /**
     * Mode 1. The selector is non-null here because the mode 1 branch reads it with !!.
     */
    constructor(
        appName: ContentSelector,
        baseUrl: String,
        appConfig: DownloadInputPresenter,
        context: FragmentActivity
    ) : this(1, appConfig, appName, context, baseUrl)

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val builder = p1 as AlertBuilder
                builder.message = appConfig.displayContext.getString(R.string.login_required, appName?.repostAppName ?: "")
                // When this check is true, the alert gets no custom view and only the message and
                // buttons are set.
                val isPinterest = StringUtils.containsText("pinterest", "_kc", false)
                if (!isPinterest) {
                    val view = context.layoutInflater.inflate(R.layout.dialog_login_prompt, null, false)
                    // A layout without ivIcon throws a NullPointerException naming the missing
                    // resource.
                    val imageView = Helpers.findChildViewById(R.id.ivIcon, view) as ImageView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.ivIcon)
                        )
                    // The layout's root must be a ConstraintLayout, or this cast throws.
                    val layout = view as ConstraintLayout
                    val host = appConfig.displayContext.getString(R.string.host_x)
                    // The first check that passes, in this order, picks the drawable; when none
                    // passes, sns_prompt_facebook is used.
                    imageView.setImageResource(
                        when {
                            z_2.t(baseUrl, host) -> R.drawable.sns_prompt_x
                            z_2.x(baseUrl, host) -> R.drawable.sns_prompt_tw
                            z_2.r(baseUrl, host) -> R.drawable.sns_prompt_t
                            z_2.C(baseUrl, host) -> R.drawable.sns_prompt_youtube
                            z_2.G(baseUrl, host) -> R.drawable.sns_prompt_pinterest
                            z_2.F(baseUrl, host) -> R.drawable.sns_prompt_instagram
                            else -> R.drawable.sns_prompt_facebook
                        }
                    )
                    builder.customView = layout
                }
                builder.positiveButton(
                    if (StringUtils.containsText(
                            "pinterest",
                            "_kc",
                            false
                        )
                    ) R.string.action_login_prompt_pinterest else R.string.action_download,
                    DownloadTask(appConfig, context, baseUrl, 6)
                )
                val update_whats_new = DeferredAction(appConfig, 17)
                val neutralListener = DialogClickListener(2, update_whats_new)
                // Set on the underlying dialog builder, taking the text from that builder's own
                // context.
                builder.dialogBuilder.apply {
                    setNeutralButton(this.context.getText(R.string.share_link), neutralListener)
                }
            }

            else -> {
                val fragment = p1 as WebSignInFragment
                val selector = appName!!
                val loginInfo = selector.rlgnInfo
                fragment.url = loginInfo?.rqLgnUrl
                fragment.redirectUrl = selector.rlgnInfo?.rqLgnRdUrl?.takeIf { it.isNotEmpty() } ?: baseUrl
                fragment.onDestroyCallback = SignInResultTask(selector, baseUrl, appConfig, context, 4)
                val fragmentContext = fragment.requireContext()
                // The lookup uses the redirect URL just set. No match leaves an empty
                // RequireLoginInfo, never null.
                val found = z_2.p(fragmentContext, fragment.appConfig, fragment.redirectUrl)
                fragment.requireLoginInfo = found?.rlgnInfo ?: RequireLoginInfo()
                // Reached only when baseUrl was empty and no redirect was given. The redirect then
                // comes from the looked-up info, or stays empty.
                if (fragment.redirectUrl.length == 0) {
                    fragment.redirectUrl = fragment.requireLoginInfo?.rqLgnRdUrl ?: ""
                }
                // The desktop agent is used only when rqLgnUAPC is true. False or null gives the
                // mobile agent, filled with the OS release, model and display build.
                val userAgent = if (fragment.requireLoginInfo?.rqLgnUAPC == true) {
                    fragment.requireContext().getString(R.string.user_agent_desktop)
                } else {
                    fragment.requireContext()
                        .getString(R.string.user_agent_mobile, Build.VERSION.RELEASE, Build.MODEL, Build.DISPLAY)
                }
                (fragment.binding.webView as WebView).settings.userAgentString = userAgent
                val binding = fragment.binding
                // The login URL is used when it is set and non-empty; otherwise the page starts at
                // the redirect URL.
                val startUrl = fragment.url?.takeIf { it.isNotEmpty() } ?: fragment.redirectUrl
                (binding.webView as WebView).loadUrl(startUrl)
            }
        }
    }
}
