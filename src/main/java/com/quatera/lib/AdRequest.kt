package com.quatera.lib

import android.content.Context

/**
 * One placement of one network: the network's key ([name], e.g. "admob"), the format and the ad
 * unit id read from the settings under "<network>_<format>_id" (null when the settings lack it).
 * The one-argument form is the ad network's request, built from its request builder.
 */
class AdRequest {
    val name: String
    val type: AdType?
    val placementId: String?
    val builder: Any?

    constructor(context: Context, settings: Map<*, *>?, network: String, type: AdType) {
        this.name = network
        this.type = type
        this.placementId = settings?.get("${network}_${type.key}_id") as String?
        this.builder = null
    }

    constructor(builder: Any?) {
        this.name = ""
        this.type = null
        this.placementId = null
        this.builder = builder
    }
}
