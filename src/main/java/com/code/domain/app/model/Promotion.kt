package com.code.domain.app.model

/**
 * A promotion the app config can carry: its texts and buttons (a null or empty button is not
 * shown), an icon and a header image, banner image URLs and the link the main button opens.
 */
class Promotion {
    var id: String? = null
    var title: String? = null
    var message: String? = null
    var cta: String? = null
    var btnNeu: String? = null
    var btnNeg: String? = null
    var iconUrl: String? = null
    var headerImageUrl: String? = null
    var banners: List<String>? = null
    var link: String? = null
}
