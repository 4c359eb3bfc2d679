package com.code.domain.app.model

/** Regex patterns of a site's URLs: the post id, the direct page URL format, the short URL. */
class ContentPattern {
    var patPostId: String? = null
    var patDirUrl: String? = null
    var patShortUrl: String? = null
}
