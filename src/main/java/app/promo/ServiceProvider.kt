/*
 * Builds objects for a dependency factory, with kind choosing what get() returns. Kind 0 makes a
 * PromotionManager from an AdConfig and SharedPreferences. The other kinds build Retrofit clients
 * for three APIs with the same OkHttpClient, Gson and RxJava3 wiring. Each get() call reads both
 * providers and builds a new object, with nothing cached.
 */
package app.promo

import app.ads.AdConfig
import android.content.SharedPreferences
import store.CatalogStore as InstagramApi
import store.SyncStore as TwitchApi
import store.CacheStore as TwitchAuthApi
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import com.google.gson.Gson
import retrofit2.converter.gson.GsonConverterFactory
import inject.DependencyFactory
import inject.DependencyProvider
import io.reactivex.rxjava3.internal.operators.observable.h_2
import retrofit2.Retrofit
import com.code.data.net.ApiClients
import data.DataModule
import okhttp3.OkHttpClient

class ServiceProvider : DependencyFactory<Any?> {
    private val kind: Int

    /**
     * Despite the names, kind 0 reads an AdConfig from the first provider and SharedPreferences
     * from the second; the other kinds read an OkHttpClient and a Gson.
     */
    private val clientProvider: DependencyProvider<*>

    private val gsonProvider: DependencyProvider<*>

    constructor(
        module: h_2,
        first: DependencyProvider<*>,
        second: DependencyProvider<*>,
        kind: Int,
    ) {
        this.kind = kind
        this.clientProvider = first
        this.gsonProvider = second
    }

    @Suppress("UNCHECKED_CAST")
    public override fun get(): Any? {
        when (kind) {
            0 -> {
                val manager = PromotionManager(clientProvider.get() as AdConfig)
                // preferences is lateinit, so it is assigned before the manager is handed out.
                manager.preferences = gsonProvider.get() as SharedPreferences
                return manager
            }

            1 -> {
                val client = clientProvider.get() as OkHttpClient
                val gson = gsonProvider.get() as Gson
                val builder = Retrofit.Builder()
                // Retrofit requires a base URL ending in a slash; endpoint paths in the interface
                // are resolved against it.
                builder.baseUrl("https://www.instagram.com/")
                // Retrofit gets the result of ApiClients.client, built from the application, the
                // provided client and a key for this API.
                builder.client(ApiClients.client(DataModule.application, client, ApiClients.KEY_INSTAGRAM))
                (builder.callAdapterFactories() as ArrayList<Any?>).add(RxJava3CallAdapterFactory.create())
                (builder.converterFactories() as ArrayList<Any?>).add(GsonConverterFactory.create(gson))
                // Retrofit's builder returns its own factory lists, so the adds above register the
                // call adapter and converter as the add methods would.
                return builder.build().create(InstagramApi::class.java) as InstagramApi
            }

            2 -> {
                val client = clientProvider.get() as OkHttpClient
                val gson = gsonProvider.get() as Gson
                val builder = Retrofit.Builder()
                builder.baseUrl("https://id.twitch.tv/")
                builder.client(ApiClients.client(DataModule.application, client, ApiClients.KEY_TWITCH_AUTH))
                (builder.callAdapterFactories() as ArrayList<Any?>).add(RxJava3CallAdapterFactory.create())
                (builder.converterFactories() as ArrayList<Any?>).add(GsonConverterFactory.create(gson))
                return builder.build().create(TwitchAuthApi::class.java) as TwitchAuthApi
            }

            else -> {
                // Any kind other than 0, 1 and 2 builds this client.
                val client = clientProvider.get() as OkHttpClient
                val gson = gsonProvider.get() as Gson
                val builder = Retrofit.Builder()
                builder.baseUrl("https://api.twitch.tv/")
                builder.client(ApiClients.client(DataModule.application, client, ApiClients.KEY_TWITCH))
                (builder.callAdapterFactories() as ArrayList<Any?>).add(RxJava3CallAdapterFactory.create())
                (builder.converterFactories() as ArrayList<Any?>).add(GsonConverterFactory.create(gson))
                return builder.build().create(TwitchApi::class.java) as TwitchApi
            }
        }
    }

    /**
     * Fixes kind to 0, so get() returns a PromotionManager.
     */
    constructor(clientProvider: DependencyProvider<*>, gsonProvider: DependencyProvider<*>) {
        this.kind = 0
        this.clientProvider = clientProvider
        this.gsonProvider = gsonProvider
    }
}
