/*
 * Shows one web page in a WebView under a toolbar whose back arrow is handled by
 * ActionClickListener. createView binds the toolbar and WebView into binding, which setupObservers
 * and bindViewModels then read. The URL is taken from the url argument, then from the configured
 * privacy page, then from a fixed default.
 */
package com.code.app.view.more

import F1.a_2 as Helpers
import app.ui.callbacks.ActionClickListener
import config.AppConfigHolder
import com.code.app.R
import com.code.app.view.base.BaseFragment
import com.google.android.gms.internal.measurement.p1_2
import com.google.android.material.appbar.AppBarLayout
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

class PrivacyFragment : BaseFragment() {

    lateinit var binding: p1_2

    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.more_privacy_fragment, null, false)
        // As in the More tab, i names whichever required view was missing when the exception below
        // is thrown.
        var i = R.id.appbar
        val appBarLayout = Helpers.f(R.id.appbar, view) as AppBarLayout?
        if (appBarLayout != null) {
            i = R.id.toolbar
            val toolbar = Helpers.f(R.id.toolbar, view) as Toolbar?
            if (toolbar != null) {
                i = R.id.web_view
                val webView = Helpers.f(R.id.web_view, view) as WebView?
                if (webView != null) {
                    // The layout root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    val constraintLayout = view as ConstraintLayout
                    binding = p1_2(constraintLayout, toolbar, webView)
                    return constraintLayout
                }
            }
        }
        val s = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(s))
    }

    override fun setupListeners() {}

    override fun setupObservers() {
        // Set web view url: the argument, else the configured privacy page
        val config = AppConfigHolder.config
        (binding.F as WebView).loadUrl(run {
            (arguments?.getString("url") ?: config.privacy ?: "https://www.app.example/privacy.html")
        })
    }

    override fun bindViewModels() {
        (binding.e as Toolbar).apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24px)
            // Navigation taps go to ActionClickListener with code 1 and this fragment.
            setNavigationOnClickListener(ActionClickListener(this@PrivacyFragment, 1))
        }
    }
}
