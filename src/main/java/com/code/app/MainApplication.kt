/*
 * Sets up process-wide state when the app starts. It first wraps the base context for locale,
 * installs a crash handler and finds the current process name. Unless this is the ":downloader"
 * process, it then loads native libraries, starts the ad blocker and the Firebase and OneSignal
 * clients, and creates per-site dependencies. After that it configures Remote Config from XML
 * defaults followed by fetch and activation, and finally starts the downloader and the app-open ad
 * hooks. diComp, adManager and downloader are read in onCreate without being assigned here, so
 * they must already be set before those lines run.
 */
package com.code.app

import com.code.data.scrapper.adblock.AdBlocker
import settings.ConfigSettingsBuilder
import dispatch.FetchCallable
import app.dispatch.TaggedDispatcher
import app.di2.AppComponent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.impl.y_2
import com.quatera.lib.AdDisplayController
import com.code.app.downloader.DownloadPresenter
import com.code.app.view.main.reward.RewardManager
import com.code.data.utils.DataUtils
import com.code.domain.logic.model.AppAssets
import com.google.android.exoplayer2.source.hls.x_2
import com.google.android.gms.internal.play_billing.z_2
import com.google.gson.internal.b_2
import installs.FirebaseComponent
import installs.FirebaseComponentRegistry
import config.AppConfigHolder
import base.BaseApplication
import io.reactivex.rxjava3.internal.operators.observable.h_2
import handlers.CompletionListener
import handlers.ConfigListener
import handlers.ErrorReporter
import handlers.ExceptionWrapper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import config.ConfigDefaults
import config.ConfigManager
import config.ConfigFetchType
import locale.LocaleHelper
import services.ComponentApp
import services.ResultListTypeToken
import services.TaskUtils
import ads.AppOpenObserver
import callbacks.ActivityCallbacks
import executors.DirectExecutor
import crash.CrashlyticsComponent
import remote.ActivationStep
import remote.ConfigComponent
import dagger.Lazy as KeyValueStore
import com.google.android.gms.tasks.Tasks
import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import app.session.InteractorRegistry
import android.content.res.Configuration
import android.os.Process
import android.util.Log
import java.io.IOException
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashSet

class MainApplication : BaseApplication() {

    companion object {
        const val ZERO = 0
        init {
            // Runs once, when the class is initialised and before onCreate. The purge period is
            // one hour in every case: 3,600,000 ms for the first property and 3,600 s for the
            // other two.
            System.setProperty("rx.scheduler.jdk6.purge-frequency-millis", (60*60*1000).toString())
            System.setProperty("rx2.purge-period-seconds", (60*60).toString())
            System.setProperty("rx3.purge-period-seconds", (60*60).toString())
        }
    }

    override fun attachBaseContext(base: Context) {
        // The wrapped context is what super attaches, so resources resolved through this
        // Application use the locale chosen by LocaleHelper.
        super.attachBaseContext(LocaleHelper.wrap(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleHelper.wrap(this)
    }

    lateinit var startupTracker: AppConfigHolder
    lateinit var rewardAdManager: RewardManager
    lateinit var adManager: AdDisplayController
    lateinit var appAssets: AppAssets
    /** The per-site interactors (session.ServiceProvider's InteractorRegistry). */
    lateinit var socialInteractor: KeyValueStore<InteractorRegistry>
    /** The default shared preferences. */
    lateinit var preferences: KeyValueStore<SharedPreferences>
    /**
     * Source of the providers used in onCreate; reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var diComp: AppComponent
    lateinit var downloader: DownloadPresenter

    override fun onCreate() {
        super.onCreate()

        //region play set
        z_2.I(this)
        //endregion

        val originalHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The wrapper receives the previous default handler, which can be null if none was
        // installed.
        val newHandlerL = ExceptionWrapper(originalHandler)
        Thread.setDefaultUncaughtExceptionHandler(newHandlerL)

        com.bumptech.glide.c_2.b = ErrorReporter.DEFAULT

        //region process and param
        val currentProcessId = Process.myPid()
        // The safe cast gives null if the service is unavailable, which also makes
        // runningProcesses null.
        val activityManager =
            getSystemService(ACTIVITY_SERVICE) as? ActivityManager
        val runningProcesses =
            activityManager?.runningAppProcesses
        // Stays empty if no running process matches this pid, and then the full initialisation
        // below runs.
        var currentProcessName = ""

        if (runningProcesses != null) {
            activityManager!!.runningAppProcesses.forEach { processInfo ->
                if (processInfo.pid == currentProcessId) {
                    currentProcessName = processInfo.processName
                }
            }
        }
        h_2.k(arrayOf<Any>(currentProcessName))
        // The downloader process skips the app initialisation below.
        if (currentProcessName != "$packageName:downloader") {
        //endregion

        //region c++
        System.loadLibrary("sa")
        // Referencing the object forces its initialisation after "sa" is loaded and before
        // "native-lib".
        val dataUtils = DataUtils
        System.loadLibrary("native-lib")
        //endregion

        // The scraper WebView's ad host list: the bundled copy now, a fresh one every 72 hours.
        AdBlocker.init(this)

        //region firebase init
        try {
            // If fromContext returns null, the !! throws and the catch below skips the rest of the
            // Firebase setup.
            val connection = ResultListTypeToken.fromContext(this)!!
            ComponentApp.initialize(this, "[DEFAULT]", connection)
            (ComponentApp.getInstance().get(FirebaseComponent::class.java) as FirebaseComponentRegistry).fetch()
                .addOnCompleteListener(TaggedDispatcher(12, this, this))
        } catch (e: Throwable) {
            h_2.l()
        }
        //endregion

        //region one sig init
        try {
            (com.onesignal.d_2.a.value as com.onesignal.a_2).initWithContext(
                this,
                "YOUR_ONESIGNAL_APP_ID",
            )
        } catch (e: Throwable) {
            h_2.l()
        }
        //endregion


        //region config app
        val cacheUtil = diComp.cacheProvider.get()
        AppConfigHolder.initialize(diComp.adManagerProvider.get(), null, 3)
        // The list is split on commas and each name trimmed. Unknown names are ignored.
        val loadedSites =getString(R.string.site_package_config).split(",").map { it.trim() }


            // Each recognised name calls get() on one provider only to create that dependency; the
            // results are discarded. For example, "reddit, twitch" gets downloadRepository, then
            // mediaProvider.
            loadedSites.forEach { platform ->
                when (platform) {
                    "reddit" -> diComp.downloadRepository.get()
                    "twitter" -> diComp.syncProvider.get()
                    "pinterest" -> diComp.downloadListProvider.get()
                    "instagram" -> diComp.notificationProvider.get()
                    "facebook" -> diComp.sessionProvider.get()
                    "kick" -> diComp.downloadRepository.get()
                    "tiktok" -> diComp.downloadRepository.get()
                    "snackvideo" -> diComp.downloadRepository.get()
                    "imgur" -> diComp.downloadRepository.get()
                    "omlet" -> diComp.downloadRepository.get()
                    "booyah" -> diComp.downloadRepository.get()
                    "triller" -> diComp.downloadRepository.get()
                    "tumblr" -> diComp.downloadRepository.get()
                    "twitch" -> diComp.mediaProvider.get()

                    "nimotv" -> diComp.downloadRepository.get()
                }

            }

        //endregion

        //region remote config
        try {
            val crashlytics =
                ComponentApp.getInstance().get(CrashlyticsComponent::class.java)

            // Throwing here sends a missing component down the same catch path as any other
            // failure.
            if (crashlytics == null) {
                throw NullPointerException("FirebaseCrashlytics component is not present.")
            }
            crashlytics.register()
        } catch (e: Throwable) {
            h_2.l()
        }

        val remoteConfig =
            ComponentApp.getInstance().get(ConfigComponent::class.java).get()

        val configSettingsBuilder = ConfigSettingsBuilder()
        // One hour: a fetch within 3600 seconds of the last one is not sent to the server.
        configSettingsBuilder.minimumFetchIntervalInSeconds = 3600L
        val configSettings = ConfigSettingsBuilder()
        configSettings.minimumFetchIntervalInSeconds = configSettingsBuilder.minimumFetchIntervalInSeconds
        // The settings are handed with remoteConfig to a task run on the remote config's own
        // executor.
        Tasks.call(remoteConfig.executor, y_2(2, remoteConfig, configSettings))

        // Default values come from <entry><key/><value/></entry> tags of the XML resource.
        val context = remoteConfig.context
        val remoteConfigDefaults = HashMap<String, String>()
        try {
            val resources = context.resources
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML.")
            } else {
                val xml = resources.getXml(R.xml.remote_config_defaults)
                try {
                // tagName is set on START_TAG and cleared on every END_TAG, so only text directly
                // inside a tag is read. Trace for <entry><key>a</key><value>b</value></entry>: key
                // becomes "a", value becomes "b", and at </entry> the map gets a -> b and both are
                // reset.
                var eventType = xml.eventType
                var tagName: String? = null
                var key: String? = null
                var value: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // An entry lacking a key or value is dropped with a warning; a repeated
                        // key overwrites the earlier value.
                        if (xml.name == "entry") {
                            if (key != null && value != null) {
                                remoteConfigDefaults[key] = value
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag.")
                            }
                            key = null
                            value = null
                        }
                        tagName = null
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        when (tagName) {
                            "key" -> key = xml.text
                            "value" -> value = xml.text
                            else -> Log.w("FirebaseRemoteConfig",
                                "Encountered an unexpected tag while parsing the defaults XML.")
                        }
                    }
                    eventType = xml.next()
                }
                } finally {
                    // The parser is closed in finally even when parsing throws.
                    xml.close()
                }
            }
        } catch (e: XmlPullParserException) {
            // On a parse error, entries committed before the failure stay in the map.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        }

        // Becomes null only on JSONException, and then no defaults are stored.
        val defaultContainer: ConfigDefaults? = try {
            val defaultsBuilder = ConfigDefaults.newBuilder()
            defaultsBuilder.configs = JSONObject(remoteConfigDefaults as Map<*, *>)
            ConfigDefaults(
                defaultsBuilder.configs as JSONObject,
                defaultsBuilder.fetchTime as Date,
                defaultsBuilder.arrayData as JSONArray,
                defaultsBuilder.metadata as JSONObject,
                defaultsBuilder.version,
            )
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            Tasks.forResult(null)
            null
        }
        if (defaultContainer != null) {
            // The continuation runs on the direct executor, meaning on whichever thread completes
            // the put.
            remoteConfig.defaultConfigs.put(defaultContainer).onSuccessTask(DirectExecutor.INSTANCE, b_2(21))
        }

        val fetchHandler = remoteConfig.fetchHandler
        val fetchMetadata = fetchHandler.metadata
        // Falls back to ConfigManager's default when no interval has been stored yet.
        val minimumFetchInterval = fetchMetadata.preferences.getLong(
            "minimum_fetch_interval_in_seconds",
            ConfigManager.defaultMinimumFetchInterval,
        )
        // The copy keeps the added fetch-type header out of the handler's own header map.
        val fetchHeaders = HashMap(fetchHandler.customHeaders)
        // The value is BASE's type name followed by "/1".
        fetchHeaders["X-Firebase-RC-Fetch-Type"] = ConfigFetchType.BASE.typeName() + "/1"
        val storedConfigs = fetchHandler.configStore.get()
        val fetchStep = FetchCallable(fetchHandler, minimumFetchInterval, fetchHeaders)
        // The fetch starts only after the stored-config task finishes and runs on the fetch
        // handler's executor.
        val fetchResult = storedConfigs.continueWithTask(fetchHandler.executor, fetchStep)
            .onSuccessTask(DirectExecutor.INSTANCE, b_2(22))
        val activationStep = ActivationStep(remoteConfig)
        // Activation runs only if the fetch chain succeeds, but the completion listener is told of
        // every outcome.
        fetchResult.onSuccessTask(remoteConfig.executor, activationStep).addOnCompleteListener(CompletionListener(this, 0))

        val configListener = ConfigListener(remoteConfig, this)
        val listenerSet = remoteConfig.listenerSet
        // Adding and starting under one lock means no other thread using the same lock sees the
        // listener added but not yet started.
        synchronized(listenerSet) {
            (listenerSet.listeners as LinkedHashSet<Any?>).add(configListener)
            listenerSet.start()
        }
        //endregion

        //region ad config
        TaskUtils.attach(downloader.engine)
        // The engine is attached before start() is called.
        downloader.start()
        val appOpenLifecycle =
            ProcessLifecycleOwner.get().lifecycle
        // host is set before the ad is given to the callbacks and the observer, so both see it
        // configured.
        val ads = adManager.getAppOpenAd().get()
        ads.host = x_2(this, 8)
        registerActivityLifecycleCallbacks(ActivityCallbacks(ads, 3))
        // ProcessLifecycleOwner reports the whole app's foreground and background changes, not
        // those of a single activity.
        appOpenLifecycle.addObserver(AppOpenObserver(ads))
        //endregion
        }
    }
}
