package config

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.code.domain.app.model.AppConfig
import com.google.gson.Gson

/**
 * Holds the app's configuration: [config] is the one in use (the last one loaded or cached);
 * [load] reads the cached copy and answers the callback on the main thread.
 * The remote fetch goes through [client] when it is a [Source].
 */
class AppConfigHolder(val application: Application, val client: Any?) {

    /** A way of fetching the config from its server; null when none could be had. */
    fun interface Source {
        fun fetch(): AppConfig?
    }

    companion object {
        const val PREFS = "app_config"
        const val KEY = "config_json"

        @JvmField
        var config: AppConfig = AppConfig()

        @JvmStatic
        val appConfig: AppConfig get() = config

        @JvmStatic
        val instance: AppConfig get() = config

        /** load() with its defaults: bit 1 of [mask] drops [force], bit 2 drops [callback]. */
        @JvmStatic
        fun initialize(holder: Any?, callback: Function2<AppConfig?, Throwable?, Any?>?, mask: Int) {
            (holder as AppConfigHolder).load(false, if (mask and 2 != 0) null else callback)
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = Gson()

    /** The cached config, or null when none was saved or it can't be read. */
    fun cached(): AppConfig? {
        val json = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null) ?: return null
        return try {
            gson.fromJson(json, AppConfig::class.java)
        } catch (e: RuntimeException) {
            null
        }
    }

    fun save(newConfig: AppConfig) {
        config = newConfig
        application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, gson.toJson(newConfig)).apply()
    }

    /**
     * Takes the cached config into [config] (unless [force] asks for a fresh one and a [Source]
     * can give it), then answers [callback] on the main thread with the config in use, or with the
     * error that fetching it raised.
     */
    fun load(force: Boolean = false, callback: Function2<AppConfig?, Throwable?, Any?>? = null) {
        cached()?.let { config = it }
        val source = client as? Source
        if (source == null || !(force || config.versionCode == -1)) {
            answer(callback, null)
            return
        }
        Thread {
            var error: Throwable? = null
            try {
                source.fetch()?.let { save(it) }
            } catch (e: Exception) {
                error = e
            }
            answer(callback, error)
        }.start()
    }

    private fun answer(callback: Function2<AppConfig?, Throwable?, Any?>?, error: Throwable?) {
        val result = config
        if (callback != null) {
            mainHandler.post { callback.invoke(result, error) }
        }
    }
}
