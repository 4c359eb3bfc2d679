package data

import analytics.AnalyticsStore
import android.app.Application
import androidx.preference.PreferenceManager
import javax.inject.Provider

/**
 * The graph's module of the Twitch token store (kept in the default preferences). The store needs
 * the application, which BaseApplication gives this module before it builds the graph.
 */
object DataModule : Provider<AnalyticsStore> {
    lateinit var application: Application

    override fun get(): AnalyticsStore = AnalyticsStore(PreferenceManager.getDefaultSharedPreferences(application))
}
