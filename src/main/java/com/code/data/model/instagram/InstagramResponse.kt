package com.code.data.model.instagram

/** The answer of Instagram's post API: `{"graphql": {"shortcode_media": ...}}`. */
class InstagramResponse {
    var graphql: InstagramGraphQl? = null
}
