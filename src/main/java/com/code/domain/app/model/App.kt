package com.code.domain.app.model

/**
 * One of the apps that the config lists under "More apps": its name, store link and icon;
 * excludes names the packages (apps) on which it is not offered.
 */
data class App(
    var name: String? = null,
    var packageName: String? = null,
    var url: String? = null,
    var iconUrl: String? = null,
    var description: String? = null,
    var excludes: List<String>? = null
)
