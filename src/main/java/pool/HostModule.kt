package pool

import com.code.data.scrapper.adblock.AdBlocker
import javax.inject.Provider

/** The graph's module of the ad host list that the scraper's WebView blocks (AdBlocker). */
object HostModule : Provider<AdBlocker> {
    override fun get(): AdBlocker = AdBlocker
}
