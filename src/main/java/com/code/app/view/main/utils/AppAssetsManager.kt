/*
 * Implements AppAssets by reading values from native functions under one fixed namespace string,
 * converting ints with toIntOrNull so absent or non-numeric values yield null.
 */
package com.code.app.view.main.utils

import com.code.domain.logic.model.AppAssets

object AppAssetsManager : AppAssets {
    override fun getInt(key: String): Int? = getVal("pinterest", key, false)?.toIntOrNull()

    override fun getString(key: String): String? = getVal("pinterest", key, false)

    /**
     * Falls back to an empty map when the native result is null or not a HashMap.
     */
    override fun getAll(): HashMap<*, *> = getAll("pinterest", false) as? HashMap<*, *> ?: HashMap<Any, Any>()

    private external fun getAll(p0: String, p1: Boolean): Any?

    private external fun getVal(p0: String, p1: String, p2: Boolean): String?
}
