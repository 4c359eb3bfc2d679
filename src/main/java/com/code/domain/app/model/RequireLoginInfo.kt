package com.code.domain.app.model

/** How a site's web sign-in works: its page, the cookie domains and the signed-in cookie pattern. */
class RequireLoginInfo {
    /** Scrape in a WebView (signed in) instead of the site's API. */
    var rqLgnDtaWw: Boolean? = null
    var rqLgnUrl: String? = null
    var rqLgnRdUrl: String? = null
    var rqLgnUAPC: Boolean = false
    var rqLgnCDs: ArrayList<String> = arrayListOf()
    var rqLgnCSgdIPat: String = ""
}
