/*
 * Implements a javax.inject Provider whose get() switches on the integer kind to choose what to
 * produce. For most kinds it pulls a value from the held provider, casts it to the expected input
 * type and wraps it in a new object. The provider field is mutable, so an instance can be created
 * first and wired up before get() is called.
 */
package app.factory

import android.content.SharedPreferences
import app.ads.AdConfig
import app.ads.placement.AdSettingsLoader
import app.ads.placement.AdSettingsManager
import app.ads.placement.SampledAdDisplay
import javax.inject.Provider
import app.playlist.Api
import app.playlist.ConfigDataStore
import app.playlist.Database
import app.playlist.InstagramDataStore
import app.playlist.Repository
import app.playlist.ScrapComponents
import app.scraper.NetworkRepository
import app.scraper.SettingsRepository
import app.scraper.SettingsSource
import app.scraper.StorageRepository
import app.scraper.TwitchParserSource
import app.scraper.WebViewParserSource
import app.utils.DataUtilsWrapper
import com.code.data.utils.DataUtils
import io.reactivex.rxjava3.internal.operators.observable.a_2

// Builds the dependency selected by kind; kind 7 hands out whatever provider is set to.
class ServiceFactory(
  @JvmField var provider: Provider<*>?,
  @JvmField val kind: Int
) : Provider<Any> {
  /**
   * Starts with kind 7 and no provider, so provider must be assigned before get() or it throws
   * IllegalStateException.
   */
  constructor() : this(null, 7)

  /**
   * The a_2 argument is discarded; only provider and kind are kept.
   */
  constructor(source: a_2?, provider: Provider<*>?, kind: Int) : this(provider, kind)

  /**
   * Each call reads the provider again and builds a fresh object. A null provider fails on !! with
   * NullPointerException, and a value of the wrong type fails the cast with ClassCastException.
   */
  override fun get(): Any {
    when (kind) {
      0 -> return PinterestMediaMapper(provider!!.get() as SharedPreferences)
      1 -> return SettingsSource(provider!!.get() as Api)
      2 -> return SettingsRepository(provider!!.get() as ScrapComponents)
      3 -> return StorageRepository(provider!!.get() as InstagramDataStore)
      4 -> return NetworkRepository(provider!!.get() as ConfigDataStore)
      5 -> return TwitchParserSource(provider!!.get() as Database)
      6 -> return WebViewParserSource(provider!!.get() as Repository)
      7 -> return (provider ?: throw IllegalStateException()).get()
      8 -> return DataUtilsWrapper(provider!!.get() as DataUtils)
      // Kinds 9, 10 and the fallback branch all expect an AdConfig from the provider.
      9 -> return AdSettingsLoader(provider!!.get() as AdConfig)
      10 -> return SampledAdDisplay(provider!!.get() as AdConfig)
      else -> return AdSettingsManager(provider!!.get() as AdConfig)
    }
  }
}
