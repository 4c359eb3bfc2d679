package app.promo

import app.ads.AdConfig
import android.content.SharedPreferences
import api.InstagramApi
import api.TwitchApi
import api.TwitchAuthApi
import calladapter.AdapterFactory
import com.google.gson.Gson
import converter.JsonConverterFactory
import inject.DependencyFactory
import inject.DependencyProvider
import io.reactivex.rxjava3.internal.operators.observable.h_2
import network.ApiBuilder
import okhttp3.OkHttpClient

/**
 * kind selects what get() builds: 0 gives PromotionManager, 1 InstagramApi, 2 TwitchAuthApi, and
 * any other value TwitchApi. For kind 0 the two providers supply AdConfig and SharedPreferences,
 * not a client and Gson.
 */
class ServiceProvider : DependencyFactory<Any?> {
    private val kind: Int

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
                // Assigned before returning, so callers never see the lateinit preferences unset.
                manager.preferences = gsonProvider.get() as SharedPreferences
                return manager
            }

            // Every call builds a new service instance. Nothing is cached here.
            1 -> {
                val client = clientProvider.get() as OkHttpClient
                val gson = gsonProvider.get() as Gson
                val builder = ApiBuilder(17)
                // The three API kinds differ only in base URL and service interface. Client, call
                // adapter and converter are configured the same way.
                builder.baseUrl("https://www.instagram.com/")
                builder.client = client
                (builder.callAdapterFactories as ArrayList<Any?>).add(AdapterFactory(0))
                (builder.converterFactories as ArrayList<Any?>).add(JsonConverterFactory(gson))
                return builder.build().create(InstagramApi::class.java) as InstagramApi
            }

            2 -> {
                val client = clientProvider.get() as OkHttpClient
                val gson = gsonProvider.get() as Gson
                val builder = ApiBuilder(17)
                builder.baseUrl("https://id.twitch.tv/")
                builder.client = client
                (builder.callAdapterFactories as ArrayList<Any?>).add(AdapterFactory(0))
                (builder.converterFactories as ArrayList<Any?>).add(JsonConverterFactory(gson))
                return builder.build().create(TwitchAuthApi::class.java) as TwitchAuthApi
            }

            else -> {
                val client = clientProvider.get() as OkHttpClient
                val gson = gsonProvider.get() as Gson
                val builder = ApiBuilder(17)
                builder.baseUrl("https://api.twitch.tv/")
                builder.client = client
                (builder.callAdapterFactories as ArrayList<Any?>).add(AdapterFactory(0))
                (builder.converterFactories as ArrayList<Any?>).add(JsonConverterFactory(gson))
                return builder.build().create(TwitchApi::class.java) as TwitchApi
            }
        }
    }

    /**
     * This constructor always uses kind 0, so get() returns a PromotionManager.
     */
    constructor(clientProvider: DependencyProvider<*>, gsonProvider: DependencyProvider<*>) {
        this.kind = 0
        this.clientProvider = clientProvider
        this.gsonProvider = gsonProvider
    }
}
