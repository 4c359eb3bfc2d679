package app.playlist

import android.app.Application
import android.content.Context
import analytics.AnalyticsStore
import app.executor.PostExecutionThread
import app.factory.WebViewResultMapper
import com.code.data.model.twitch.TwitchToken
import com.code.data.utils.DataUtils
import com.code.domain.app.model.ContentSelector
import config.AppConfigHolder
import store.CacheStore
import store.SyncStore

/** The store of the Twitch source: its token endpoint, its lookup API and the cached token. */
class Database(
    val application: Application,
    val postExecutionThread: PostExecutionThread,
    override val dataUtils: DataUtils,
    val webViewResultMapper: WebViewResultMapper,
    val twitchAuth: CacheStore,
    val twitchApi: SyncStore,
    private val tokens: AnalyticsStore
) : ScrapeContext {
    override val context: Context get() = application

    /** Twitch's selector from the app config, or an empty one. */
    fun contentSelector(): ContentSelector = AppConfigHolder.config.twchs ?: ContentSelector()

    var twitchToken: TwitchToken?
        get() = tokens.token
        set(value) { tokens.token = value }

    fun deviceId(selector: ContentSelector): String = tokens.deviceId
}
