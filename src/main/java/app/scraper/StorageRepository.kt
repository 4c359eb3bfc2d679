/*
 * Turns an Instagram page URL into a stream of media results along one of two paths. When the
 * selector's rlgnInfo.rqLgnDtaWw is not true, the short code is cut from the URL, fetched from the
 * Instagram API with a desktop or mobile user agent, and mapped by the store's response mapper.
 * Otherwise a ContentParser is filled from the selector and an InstagramScrapeTask drives a
 * WebViewScrapper. That path's buffered output is mapped, delivered on the main thread, retried
 * under DataStoreHandler and stopped by ScrapperCanceler on cancel.
 */
package app.scraper

import app.adapter.SubscribeAdapter
import app.codec.StringCodec
import config.AppConfigHolder
import com.code.app.R
import app.network.NetworkException
import functions.DataStoreHandler
import app.network.NetworkUtils
import app.playlist.InstagramScrapeTask
import app.playlist.InstagramWatchListToken
import app.playlist.InstagramUrlConverterToken
import app.playlist.InstagramDataStore
import app.playlist.ScrapperCanceler
import io.reactivex.rxjava3.core.Flowable as ReactiveStream
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import app.source.ContentSource
import app.mapper.WebViewResultMapFunction

import android.os.Build

import com.code.data.model.webview.WebViewResult
import com.code.data.scrapper.ContentParser
import com.code.data.scrapper.webview.WebViewScrapper
import com.code.domain.app.model.ContentSelector

import io.reactivex.rxjava3.internal.operators.observable.h_2

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

class StorageRepository(val dataStore: InstagramDataStore) : ContentSource {

    override fun load(pageUrl: String): ReactiveStream<*> {
        val store = dataStore
        val appConfig = AppConfigHolder.config

        // Without an ins entry in the app config, a built-in selector is used; it carries its own
        // encoded webview script, leaves wr and cv blank, and turns ads and useUAPC off.
        val selector = appConfig.ins ?: (ContentSelector().apply {
            parser = ""
            ws = "HvdNwHPvLiqIUVD3OVef4fTyLUSXYnCQVN4e6V0DyG5zgGbZxw++PPCHzFdtxkZdPyLqexIbFaZhUCixHyA1n5aAALphrVIOKK5EQw77nYiWMLIJ4AtoVXIaGKId9vBTCpyUEyqnS0YmC3z1DCbasdlNOS5bz4rlWhuIUNwKDjWAQj5LJmVhrDXaRPk03BoTbUIVnyG8T/XuCBCwVOjWy1QoID9S1+OWlBwM3YxITrdZDKs5hS9dusw4xCXfXoyliscBJV86zSS9OZqOmEx210Drvmhy0zshZ1fB0na1wQ4HmeW+eyLTiTOqjexzgviDu7qVsTQpSkxzbcyTtG6CqUR6wW6rDvmATZYmvaIXGfFI6R8bgqfcX3KxxBphkUjUlZTgtsp22NgNnBocoG2ZuthN9TtGHgAJ0uEPIy5bKPy9VmHvRzsI8XBoYygCrurLqbopVUZOtyNeGRZIV1jCsP37axpMkvnHuE/5/fijIkF97Ozsrdykd+Ctjn8hFYwYMghRkSN64NIUJEXWMVkwQeROWePcYIES+2H4jyyB1TD30nr08+EaoEy3fb0rs7x6d+GpG2IacycNApdEUaAo1I789WWon9HWub5K/x8ee5Ue6FSUUocHt5++p70ysXoOzw0OP5eOzuWRoSPzYZjMzSUcKQGDzJgpu8xQFyIKeqqflbb+9Jru0l47Ocpm3dqNowZ2WO+MBUXcAbWU5/QCcealoSadF+tGdXFWeX5Wn6LyvGIl0Fv+MIjrsD/bIhbmZMD6cgg6BCakCqETa/1wZqLFrRrogMiC26/Jb+Ix8BZkw8Naci49+NDAeAHUiRUq+hASmgXAbHmtJ37dSksrxNtVucM/1c16aLyJ+3dhdmIJGdNnFyniolBjs5IEeOeuYIIZxlKDPwJPYa2BtA7OVfY5Y69NOUJ7N5HBsxovISLN53Br3ulB8vp3DgNlrhM0y3vqJaGAOreryb3XiwA7+I3hME/CsZUtjhGrSktxa25fDNRs8kUrc4mPRfDykxpYy8ISUnEiwJNPuAhZG8uLu1HKhndEcHyMRcXZtlo0wKDpTKecYQc7T2mCzSB4g07bO38fKRO0C66n6Y3fILxcr9QMNibyuDnEshBknhFlT6YsV8zT+wCWnMgCI8c2VPibXXviybna2RK/fZONbnfx3yKCqJXnVqvjkt9yryGfASYSIipd9dziF75a/pWv2iXVzAXxOBDFojwv0yYRMPCNLpUgbWaTshlRnc3HtCM/v569DXsDS5UHxNebAvJLAah9vrAdHdDqEfcFyM6r5KQ1B9kSVzPzIwOvBQ+tBHs+N4xdKBmLCG9jy+sW9TTk/K4RJrPELGoXHANNEjlkgN5IDXZdjKTES5Ge0VU7e9xdJdJMIi+5+F01uWoRoXrcoA3nqinkTc57dzQZzZzVhJeRA0wSq+C3CXbyj5Z4oP/IMIQMBDDDioJiE9dA578hTMHA168Oz8N3QliUEExWi6QUc0zo1CuIl+pB93trJnDCe3cH8k8oTRghs7zO4jEkbu12ifSXsboIIWr60hoj/86SaImZ7uIsuHh5VSCXsOrTlDdMf5RXHl7URqkS6+4L6MFtnwi0jXKvAcrquoZfFjX8V/gIvI/hlbsH3HH2zhcK9OaJGDh3RXegm8kgqu9R/son9utndTX0NR+1YD1Ra7bxTwzF3OPx2AztE72wbGHP50vdi4s1fgDSSqBuNwsgOXRoiuvXcoF69j4u72lll2XAsLJ/XpduZTYEtrNhnR0mVmQKehGL3Xh9IP2q5/y1I0sPeHrDcO6Tkn3bXvDlNcwqCEF7E5xKRhJC4faZWrFey6DhjtBRxRt8XPHzfoEstlnvttHEK4mdvLz0KoqQbPMXS1wzDWqukKzMGg3+0GrQKQgrUUFvoAE114BPwXo0junH6otxaYlbuKPg8oIE339nfWUXKO3tJQvUWqTkDkfVvOKMdCmEp2dYOWIz5ZeaAuc0Y4U/eCzKc2TtuQwUFrr/o5egnJ9LGgiqCYUgPW7qDjntcq2ZlpC/aYSR5bbr0wae4b5FvtqZJeqHb7Gu7LQgPLiSs/oSTCBAPbezdEMDj8zKXjsI9e6PWvH0JedrJcsqteulwIs8UfLXOlvtVTiFcQ3U3fibkTxAheo7Hf976Sc4oP1L8QPD294xm0n1fOefApQ/FU1HSkREQQ7e/+EQLyk1jzkZcw1a3GGP0pv2SL9fLWEDluncoXDiYhlc1BADZ1We5wINOCdJl5gX+8JGtpVtGpaEZV0i+5z9Dl115TBlxy+W2U7z5+hjbICnCIcLsNf6EsooyNSzE1lfqbglmKdSF8TmWAEhLvBDYlhyCTaXuo2FpfYeBkY5vCLYsKfMthdCiqTL6IKu0ITXS0ExYhcS6nykuAw8OOHmBKm66SpjfaOL72pZHTmO2IeEcwMO+coaIjJRyQ0pRxesbw+/eQHv2ZSczYc45C+8/w+ZAV7V8lHjunFjqE7t163JQj8JAFwASX1rZwpJz4qfdi/DJCThjbxRIMEO1K1zw/KcL6/LiaBRtlClpjHd3YdTqRmRjCZzDiQaqs/SH+OQEdP02OM4EYKjU6S8Rm4f+Se19DsGToEVP39cfe+R2TEbYAZkcYGj1jqjpAlGuAl4i2GpNxzB0j5JYrNl8vBqaYbmfmwc6SgqV8MJsyX2xRVlR0Vp7SP1ksLtBL/cVSWL/D5zTlTfFtV4UNo3ivMsqyStSGKD0+zvPg5Zo33fbFbBNpWnb0kMmj5i3qarWpgRrZnybEAF16UFzmNsAQNzm/upXLE7dMUsZ1nOB2sZbW9Hk9Yq3LMQID6ygLeXP5ObJJ9PvEPpOpRZ4/Hh6R4goMS//6y4yEMsM8iYeMqakWTH4fMMAYmAGv62cytNyix7PX+NqS9IxUAb47E9idpYl+l7ILmx27niZWDSe883C3Tjuf5dqQzdbpFabz/+d3ymaRPcLOnUO/yJAydAug9Y9DdiyYUdK20pfm77TRSr4KBXe8wtAtb/wR1EHJpZY41jl5fRlmKY7UX+5I3YXn2T4JLHjK6WyOyXHcBddfs8BAVDw8D0fermyskdW46F4J2kW85hg9wv2UUcgBSzROMTRqgV2rdv1aQD8q/V741mjYZRQHS2Eejjo8VuVFLCDpQQYbWWdjEoEjt/Q5hl/gw7Id+6uQgJ5FlYXGct09tRW2BMsQqTovULBqHINpx9XPcY8iqGYYM2qlbVajPoPG6a9LZB/4Z64YeXyL6oX4Ij/m4SsMMFD3x8oegPn6TwjkekWp8cuWYkgXS3px9yZLMxqr9/At5OElBK2CF97gA4Z76a/1kJ6b3/TrN6a1NNfO15vxQUVKc/RZXFXzj/GWVeKTA9JFxzfY+wlL+Xw+u3F7TX0XrX06VWrPy0+O/6zSMX63keynXugEDFan+z4RQuXuU4Meb2usyCY/0mR8SBSjr5JgkX9wyCP95rZt9we0ILjtxc24SO9eCju0uJkNL9dxifdPyRJNwCdWDMkcdhRtL1mKugpJSVOqRgv1dU7SRcxBNm+S012ykcRlhjjiQOVlxwOlnyBL1Kd544hK8+W0TT7bUMgytA5O9K+MyE+VMuxmexKf10zExm5q/kR5XxR0OaFv3svk7k7qiiIxSx7NmqKTAgRuxxIXOSUGHD89kQyyW7T6y0n8Ii63Ley4+FcbqOsuARCcAAic+4j2L/hJJFdQQ3dX6MTXYF1K+pZMGHsWrqHV5zH0xjD6zkHZtjgM2B+dEOUklQkho9+JItoWSBuNdHeSnC08Y7+RGnuVK0sXR+iN6MaEzEEqCdq6wQlXI7KruUJWfyRj215q9Rm2BFmCqzkSxamIAhOuFhlABpTYYrZ3lAmoPGfvy+P65GHiB2iPDst/ekuGCvMmROiF1wLQycyDK+gm9Ktey0Gifive/t5kkgZIf20s01Wx/4t7hDqEJVsxhn/QHIva0TrdFY4UbV/fN8wkJAiDhj2Z1h2xLcHSa8g8pIvJbmRc1rRKr3yyMgd/pFUh/eguuWQVA1h2R/GQ3nrvsnE49aW9abQV/UGP2RC5v6SWdvOGkYXhb/WPJBJrv7x7Y2xg6lP+mIXpYl2o56+sKcuw0mK/AroEqxwj5ixKO1g+esW22DLNl4mMZD4GMxrd6I+6bm63dqdRapOTNXFucFl5YUxvXJHnh+s80cn8StkIDui+z0AfX9fy9UqMxr45Lu5iGLXC+m1hQhDYr88Ta7JHTIp/G2/vJiZ544aDjdThZ+oHZQ5I32enW/bcbwDn9BYcen18BnWxIBmiKHehuBNn3EEa3In5gF3t3bdrLkVyH0XkDYCFpgkz+CEon0smTbN4WCO6x/OuAkH/mvkq7bbLGnQkkxMuDojR0Sm/bZTOXWaNqQZbD8Ksmr/VHlnSE1daaVFqXIOA6QTEYllV7+SHlkIEUHZTcMc7GNNo5FT6Vz5WNsOKL7+dmjBl+WIE+yDWMoUayuKVGGXkPyddGtreOSCbqTow+c6w=="
            wr = ""
            cv = ""
            allowAds = false
            useUAPC = false
        })

        var obs: ReactiveStream<*>
        val context = store.context

        // A missing rlgnInfo or flag counts as false and selects the API path; only an explicit
        // true takes the webview path below.
        if (!(selector.rlgnInfo?.rqLgnDtaWw ?: false)) {
            // In the default pattern, group 1 is the path kind (p, tv or reel) and group 2 is the
            // short code, which ends at "/", "?", "#" or the end. For example, ".../reel/AbC12/"
            // and ".../reel/AbC12" both give "AbC12".
            val videoPattern = AppConfigHolder.config.instagramVideoPattern ?: ".*/(p|tv|reel)/([^/?#]+)([/?#].*)?$"
            // A configured instagramVideoPattern replaces the default and must keep the short code
            // in group 2, since only that group is read.
            val patternMatcher = Regex(videoPattern)
            val result = patternMatcher.find(pageUrl)

            // A URL the pattern does not match, or a match without group 2, leaves shortCode null.
            var shortCode: String? = null
            if (result != null) {
                val codeResult = result.groups[2]
                shortCode = codeResult?.value
            }

            obs = if (shortCode != null) {
                val instagramSelector = appConfig.ins
                // The choice reads appConfig.ins directly, not selector, so while the built-in
                // fallback is in use the mobile user agent is always chosen; the desktop string is
                // used only for a configured ins with useUAPC true.
                val userAgent = if (instagramSelector != null && instagramSelector.useUAPC) {
                    context.getString(R.string.instagram_desktop_user_agent)
                } else {
                    // The mobile user agent is formatted with the Android release, device model
                    // and build display string.
                    context.getString(R.string.instagram_mobile_user_agent, Build.VERSION.RELEASE, Build.MODEL, Build.DISPLAY)
                }
                // fetchMedia receives the short code, the literal 1 and the chosen user agent, and
                // its stream is then mapped through the store's response mapper.
                val rxSource = store.instagramApi.fetchMedia(shortCode, 1, userAgent)
                val mapper = store.responseMapper

                rxSource.map(mapper)
            } else {
                // An unparsable URL yields a stream that signals IllegalArgumentException on
                // subscription instead of throwing from load.
                ReactiveStream.error(IllegalArgumentException("Could not parse Instagram media short code $pageUrl"))
            }
        } else {
            // On this path only the parser script, webview script, watch list, URL converter,
            // flags, delays and vidato are copied from the selector; other parser fields keep
            // whatever ContentParser starts with.
            val resolveService = ContentParser()
            resolveService.script = StringCodec.decode(selector.parser, null, null)
            resolveService.webviewScript = StringCodec.decode(selector.ws, null, null)
            // A null deserialization result becomes an empty list or map, so the scraper gets
            // non-null watch resources and converter.
            resolveService.watchResources = store.dataUtils.deserialize(StringCodec.decode(selector.wr, null, null), InstagramWatchListToken().getType()) ?: ArrayList()
            resolveService.urlConverter = store.dataUtils.deserialize(StringCodec.decode(selector.cv, null, null), InstagramUrlConverterToken().getType()) ?: HashMap()
            resolveService.useUAPC = selector.useUAPC
            resolveService.allowAds = selector.allowAds
            // No defaults are applied to the delays here, so a null wsDla or wsjnDla is passed
            // into the parser as is.
            resolveService.wsDelay = selector.wsDla
            resolveService.wsjnDelay = selector.wsjnDla
            resolveService.vidato = selector.vidato

            // The connectivity check exists only on this branch and throws from load before the
            // stream is built; the API branch has no such check.
            if (!NetworkUtils.isNetworkConnected(context)) {
                throw NetworkException("Network is not connected")
            }

            h_2.k()
            val webScraper = WebViewScrapper(resolveService.watchResources)

            // ready and scrapResource are created once per load and shared with
            // InstagramScrapeTask, so a retry started by retryWhen reuses them; scrapResource
            // starts with no result.
            val ready = AtomicBoolean()
            ready.set(false)

            val scrapResource = Ref.ObjectRef<WebViewResult?>()
            val action = InstagramScrapeTask(webScraper, store, pageUrl, resolveService, scrapResource, ready)

            // create the scraping stream, map its items and observe them on the main thread
            val backpressure = ReactiveStream.create(SubscribeAdapter(action, 2), BackpressureStrategy.BUFFER)
            val mapNewToOldScrapperResourceToWebViewResult = backpressure.map(WebViewResultMapFunction(store.webViewResultMapper, 21))

            // doOnCancel sits before observeOn, so a cancel from the subscriber travels upstream
            // and runs ScrapperCanceler for this scraper.
            val doOnCancel = mapNewToOldScrapperResourceToWebViewResult.doOnCancel(ScrapperCanceler(webScraper, 2))
            val mainThreadObservable = doOnCancel.observeOn(AndroidSchedulers.mainThread())
            // retryWhen sits after observeOn, so errors from the scrape, the mapping or the
            // main-thread hop reach DataStoreHandler, whose returned stream governs resubscription
            // of the whole chain from create onward.
            obs = mainThreadObservable.retryWhen(DataStoreHandler(store, 19))
        }

        // The API branch's stream has no observeOn or retryWhen, so its items arrive on whatever
        // scheduler fetchMedia uses and its errors are not retried here.
        return obs
    }
}
