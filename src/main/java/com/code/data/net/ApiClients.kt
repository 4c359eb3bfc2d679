package com.code.data.net

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import store.CacheStore
import store.CatalogStore
import store.SyncStore

/**
 * Builds the sites' API clients on the app's OkHttpClient. Each base URL is read from the default
 * preferences (its key below) and falls back to the site's own.
 */
object ApiClients {
    const val KEY_INSTAGRAM = "api_base_instagram"
    const val KEY_PINTEREST = "api_base_pinterest"
    const val KEY_TWITCH_AUTH = "api_base_twitch_auth"
    const val KEY_TWITCH = "api_base_twitch"

    private val defaults = mapOf(
        KEY_INSTAGRAM to "https://www.instagram.com/",
        KEY_PINTEREST to "https://www.pinterest.com/",
        KEY_TWITCH_AUTH to "https://id.twitch.tv/",
        KEY_TWITCH to "https://api.twitch.tv/helix/"
    )

    @JvmStatic
    fun baseUrl(context: Context, key: String): String {
        val url = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null)
        return if (url.isNullOrEmpty()) defaults.getValue(key) else url
    }

    private fun retrofit(context: Context, key: String, client: OkHttpClient, gson: Gson): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl(context, key))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            // Calls run on the IO threads, whatever thread subscribes.
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()

    @JvmStatic
    fun instagram(context: Context, client: OkHttpClient, gson: Gson): CatalogStore =
        retrofit(context, KEY_INSTAGRAM, client, gson).create(CatalogStore::class.java)

    @JvmStatic
    fun twitchAuth(context: Context, client: OkHttpClient, gson: Gson): CacheStore =
        retrofit(context, KEY_TWITCH_AUTH, client, gson).create(CacheStore::class.java)

    @JvmStatic
    fun twitch(context: Context, client: OkHttpClient, gson: Gson): SyncStore =
        retrofit(context, KEY_TWITCH, client, gson).create(SyncStore::class.java)
}
