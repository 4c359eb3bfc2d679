package com.code.data.net

import android.content.Context
import androidx.preference.PreferenceManager
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

/**
 * The sites' API addresses: each can be set in the default preferences (its key below); unset,
 * the site's own is used.
 */
object ApiClients {
    const val KEY_INSTAGRAM = "api_base_instagram"
    const val KEY_PINTEREST = "api_base_pinterest"
    const val KEY_TWITCH_AUTH = "api_base_twitch_auth"
    const val KEY_TWITCH = "api_base_twitch"

    private val defaults = mapOf(
        KEY_PINTEREST to "https://www.pinterest.com/",
    )

    @JvmStatic
    fun baseUrl(context: Context, key: String): String {
        val url = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null)
        return if (url.isNullOrEmpty()) defaults.getValue(key) else url
    }

    /**
     * [client] for a site's API client: each request goes to the scheme, host and port that the
     * setting [key] names at the time of the request (the site's own, as built, when unset).
     */
    @JvmStatic
    fun client(context: Context, client: OkHttpClient, key: String): OkHttpClient = client.newBuilder().addInterceptor { chain ->
        val base = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null)?.toHttpUrlOrNull()
        val request = chain.request()
        if (base == null) return@addInterceptor chain.proceed(request)
        val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
        chain.proceed(request.newBuilder().url(url).build())
    }.build()
}
