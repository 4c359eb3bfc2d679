/*
 * Mutable settings holder for scraping: scripts, page-event switches, delays, URL error lists, URL
 * converter maps, watched resources and blacklists. Only defaults are set here, and no field is
 * read or checked in this class.
 */
package com.code.data.scrapper

import java.util.ArrayList
import java.util.HashMap

class ContentParser {
    var wsjnDelay: Long? = null
    var vidato: Boolean? = null
    var wsDelay: Long? = null

    var script = ""
    var webviewScript = ""
    var useWSPageEvent = true

    var webViewScriptJson: String? = ""
    var useWSJNPageEvent = true
    var allowAds = false

    var urlErrors: List<String>? = null

    /**
     * urlConverter maps one string to another, while urlConverterExtra holds a further string map
     * under each key.
     */
    var urlConverter = HashMap<String, String>()
    var urlConverterExtra = HashMap<String, HashMap<String, String>>()
    var useWSJNPageEvents: List<String>? = null
    var watchResources = ArrayList<String>()
    var blacklistFiles = ArrayList<String>()
    var blacklistJsonFiles = ArrayList<String>()
    var useUAPC = true
}
