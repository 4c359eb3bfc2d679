/*
 * Holds one selector's settings as mutable properties with defaults and no behaviour of its own.
 */
package com.code.domain.app.model

class ContentSelector {

    /**
     * Starts null until assigned.
     */
    var pat: ContentPattern? = null

    var patIf: String? = null

    var repostSite: String? = null

    var repostAppName: String? = null

    var repostAppPkg: String? = null

    var repostAppPkgLite: String? = null

    var repostSitePrefer: Boolean = false

    var repostIntent: String? = null

    /* 是否可以发布广告 */
    var allowAds: Boolean = false

    var rlgnInfo: RequireLoginInfo? = null

    var rlgnIf: String? = null

    var rlgnfc: Boolean = false

    /* 解析器 */
    var parser: String = ""

    var ws: String = ""

    var useWSPE: Boolean = true

    var useWSJNPE: Boolean = true

    var wr: String = ""

    var erls: String = ""

    /**
     * Starts as an empty list, and both the property and the list are mutable.
     */
    var bl: ArrayList<String> = arrayListOf()

    var bljn: ArrayList<String> = arrayListOf()

    /**
     * Nullable but defaults to false, so null is a separate third state.
     */
    var patlv2: Boolean? = false

    var cv: String = ""

    var useIdTit: Boolean = false

    var vidato: Boolean? = null

    var wsDla: Long? = null

    var wsjnDla: Long? = null

    var useUAPC: Boolean = true

    /**
     * Defaults to true while staying nullable.
     */
    var vidAPl: Boolean? = true

    var cvEx: String? = null
    var dlHl: Boolean = false
    /**
     * Defaults to null rather than an empty list, unlike bl and bljn.
     */
    var jnpes: List<String>? = null
    var wsjn: String? = null
}
