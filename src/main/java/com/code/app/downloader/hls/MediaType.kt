/*
 * Immutable holder of six string attributes, compared and copied field by field as a data class.
 */
package com.code.app.downloader.hls

data class MediaType(
    val type: String,
    val groupId: String,
    val name: String,
    val uri: String,
    val isDefault: String,
    val language: String
)
