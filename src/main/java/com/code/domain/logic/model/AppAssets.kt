package com.code.domain.logic.model

/** The app's bundled secrets, looked up by key (AppAssetsManager reads them from native code). */
interface AppAssets {
    fun getInt(key: String): Int?
    fun getString(key: String): String?
    fun getAll(): HashMap<*, *>
}
