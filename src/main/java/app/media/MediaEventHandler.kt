/*
 * One class plays many unrelated roles, each fixed at construction by the type code, and keeps
 * that role's state in four untyped slots, primary through quaternary. Every method casts the
 * slots to the types its own role expects, so a method called on an instance built for another
 * role fails at the cast. Type 15 forwards child media-source and DRM events to a parent,
 * remapping window, period and media times. Other roles map a page URL or a media file for a
 * reactive pipeline, decode subtitle packets after an IDX header, relay ad load results and paid
 * values, fetch or create view models, wait on an analytics callback, and check builder slots
 * before building OS info, an AEAD key or HMAC parameters. Order matters in two places: logEvent
 * must create the latch before onEvent can release it, and the slots a builder needs must be set
 * before the builder runs.
 */
package app.media

import adclient.AdFlags
import adclient.PaidValue

import adformat.AdFormatType

import adlog.AdLogger

import admodel.AdStatus
import admodel.VersionInfo

import adruntime.AdsRuntime

import adtypes.AdTypes

import analytics.EventLogger
import analytics.EventReceiver

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.Y
import androidx.lifecycle.b0_2
import androidx.lifecycle.e0_2
import androidx.lifecycle.g0_2
import androidx.lifecycle.h0_2

import callbacks.LoadCallback

import com.code.data.model.twitch.TwitchVideo
import com.code.data.scrapper.ContentParser
import com.code.data.scrapper.webview.WebViewScrapper
import com.code.domain.app.model.ContentSelector
import com.code.domain.app.model.MediaFile
import com.google.android.gms.internal.ads.Cq
import com.google.android.gms.internal.ads.Dy
import com.google.android.gms.internal.ads.Jf
import com.google.android.gms.internal.ads.Jp
import com.google.android.gms.internal.ads.K1_2
import com.google.android.gms.internal.ads.Kg
import com.google.android.gms.internal.ads.Kh
import com.google.android.gms.internal.ads.Ki
import com.google.android.gms.internal.ads.Kr
import com.google.android.gms.internal.ads.Ku
import com.google.android.gms.internal.ads.Li
import com.google.android.gms.internal.ads.O1_2
import com.google.android.gms.internal.ads.On
import com.google.android.gms.internal.ads.P1_2
import com.google.android.gms.internal.ads.Pk
import com.google.android.gms.internal.ads.Rj
import com.google.android.gms.internal.ads.Rk
import com.google.android.gms.internal.ads.Tg
import com.google.android.gms.internal.ads.U7_2
import com.google.android.gms.internal.ads.Wc
import com.google.android.gms.internal.ads.ZA
import com.google.android.gms.internal.ads.aB
import com.google.android.gms.internal.ads.av
import com.google.android.gms.internal.ads.bo
import com.google.android.gms.internal.ads.dx
import com.google.android.gms.internal.ads.fg
import com.google.android.gms.internal.ads.fj
import com.google.android.gms.internal.ads.g8_2
import com.google.android.gms.internal.ads.gr
import com.google.android.gms.internal.ads.gz
import com.google.android.gms.internal.ads.hb
import com.google.android.gms.internal.ads.hf
import com.google.android.gms.internal.ads.hz
import com.google.android.gms.internal.ads.if_
import com.google.android.gms.internal.ads.iz
import com.google.android.gms.internal.ads.jx
import com.google.android.gms.internal.ads.kb_2
import com.google.android.gms.internal.ads.kq
import com.google.android.gms.internal.ads.kr
import com.google.android.gms.internal.ads.kx
import com.google.android.gms.internal.ads.lr
import com.google.android.gms.internal.ads.mh
import com.google.android.gms.internal.ads.n2_2
import com.google.android.gms.internal.ads.ni
import com.google.android.gms.internal.ads.op
import com.google.android.gms.internal.ads.pa_2
import com.google.android.gms.internal.ads.rh
import com.google.android.gms.internal.ads.rw
import com.google.android.gms.internal.ads.sw
import com.google.android.gms.internal.ads.th
import com.google.android.gms.internal.ads.uB
import com.google.android.gms.internal.ads.uq
import com.google.android.gms.internal.ads.vd
import com.google.android.gms.internal.ads.yg
import com.google.android.gms.internal.ads.z7_2
import com.google.android.gms.internal.ads.z_2
import com.limurse.iap.b_2

import concurrent.ListenableResult

import crashlog.CrashLogger

import drm.DrmEventDispatcher
import drm.DrmEventListener

import events.SourceEventDispatcher

import extractor.ContentExtractor
import extractor.ScrapperRelease
import extractor.TwitchParser

import fallbacks.FallbackLoader

import functions.MapFunction

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.internal.operators.observable.h_2

import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.e_2

import locks.MonitorLock

import mappers.ResultMapper

import report.OsInfo

import source.CompositeSource
import source.LoadData
import source.LoadInfo
import source.PeriodId
import source.SourceEventListener

import util.BitReader
import util.ObjectUtil

import viewmodel.Extras
import viewmodel.MutableExtras

import wrappers.ObjectHolder

import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.Inflater

import org.json.JSONException
import org.json.JSONObject

/**
 * Because the class implements all these interfaces, one instance can be registered as any of
 * those listeners or functions. Only the overrides that match the role chosen by type read the
 * slots in a consistent way: for example, apply sends every type other than 3 down the media-file
 * path, and h and zzb send every type other than 7 and 10 down the tracker path.
 */
class MediaEventHandler : EventLogger, EventReceiver, MapFunction, O1_2, rw, Li, SourceEventListener, DrmEventListener {

    // Selects which behaviour the shared slots below belong to.
    @JvmField
    val type: Int

    /**
     * What this slot holds depends on type: the fallback id string for types 3 and 4, the first bo
     * for type 5, the child id for type 15, the connector for type 1, a lock object for type 6,
     * and the key size or AEAD parameters for the builders.
     */
    @JvmField
    var primary: Any? = null
    /**
     * For type 3 this is the extractor, for type 4 the list of videos, for type 15 the current
     * SourceEventDispatcher, for type 1 the wait TimeUnit, for type 6 the lock for
     * getDefaultClient, and for the HMAC builder the tag size. hasWakeLockPermission also caches
     * its result here.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * For type 15 this holds the current DrmEventDispatcher, for type 5 the parser state n2_2, for
     * type 1 the lock used by logEvent, and for type 6 the client that getClient creates lazily.
     * hasNetworkStatePermission and build also read it.
     */
    @JvmField
    var tertiary: Any? = null
    /**
     * For type 15 this holds the CompositeSource, for types 3 and 4 the ContentParser, and for
     * type 5 the Inflater, created on the first packet. For type 1 it holds the latch that exists
     * only during logEvent, and for types 0 and 12 and above it takes the value set by
     * constructor(type).
     */
    @JvmField
    var quaternary: Any? = null

    /**
     * The shared instance lives here and is created on demand.
     */
    companion object {

        /**
         * getInstance fills this on first use; code that assigns it directly replaces the shared
         * instance that later getInstance calls return.
         */
        @JvmField
        var instance: MediaEventHandler? = null

        /**
         * Holds the companion's lock, so two concurrent first calls cannot both create an
         * instance. The instance created has type 0, and constructor(type) gives it an empty
         * ArrayDeque in quaternary with the other slots null.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): MediaEventHandler = instance ?:
        MediaEventHandler(0).also { instance = it }

    }

    /**
     * Only the type is stored and all four slots stay null, so the builders build, buildAeadKey
     * and buildHmacParameters see every property as unset until the slots are filled.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * Sets up the type 3 role that apply uses: the extractor goes in secondary, the selector in
     * tertiary, the string in primary and the parser in quaternary.
     */
    constructor(k: ContentExtractor, contentSelector: ContentSelector, s: String, contentParser: ContentParser) {
        type = 3
        secondary = k
        tertiary = contentSelector
        primary = s
        quaternary = contentParser
    }

    /**
     * Sets up the type 4 media-file role of apply. Only the first element of the list is read; the
     * string is the id used when that video has none; the TwitchParser supplies a Context for
     * resource lookups; the parser supplies the audio_only URL rewrite rules.
     */
    constructor(list: List<*>, str: String, t: TwitchParser, contentParser: ContentParser) {
        type = 4
        secondary = list
        primary = str
        tertiary = t
        quaternary = contentParser
    }

    /**
     * Of these four slots, only primary is read in the shown code: addLoadListener casts it to vd
     * and passes it as the second argument of addListener.
     */
    constructor(vd: vd, rj: Rj, cq: Cq, rk: Rk) {
        type = 8
        primary = vd
        secondary = rj
        tertiary = cq
        quaternary = rk
    }

    /**
     * The type 7 role: h and zzb post work to the e member of the Jf in quaternary, passing along
     * the owner, the ad unit string and the callback.
     */
    constructor(jf: Jf, owner: Kr, adUnit: String, callback: LoadCallback) {
        type = 7
        secondary = owner
        primary = adUnit
        tertiary = callback
        quaternary = jf
    }

    /**
     * The type 9 role used by n and zza_5. quaternary starts null, so n calls no listener until a
     * th is stored there.
     */
    constructor(request: kq, adapter: hb, format: AdFormatType) {
        type = 9
        quaternary = null
        primary = request
        secondary = adapter
        tertiary = format
    }

    /**
     * The argument order is shifted: the first argument goes to quaternary and the next three go
     * to primary, secondary and tertiary. For type 10, h and zzb then read a Jp loader from
     * quaternary, an hf from tertiary, an optional kr from primary and a gr from secondary.
     */
    constructor(s3: Any?, s: Any?, s1: Any?, s2: Any?, type: Int) {
        this.type = type
        primary = s
        secondary = s1
        tertiary = s2
        quaternary = s3
    }

    // Builds a VobSub subtitle parser from the IDX header (palette and frame size).
    constructor(initializationData: List<*>) {
        type = 5
        primary = bo()
        secondary = bo()
        val vobsub = n2_2()
        tertiary = vobsub
        // Only the first element of the list is read, as UTF-8 text, and trim drops leading and
        // trailing characters up to and including the space. An empty list or a first element that
        // is not a ByteArray fails here.
        val header = String(initializationData[0] as ByteArray, StandardCharsets.UTF_8).trim { it <= ' ' }
        // Accepts both LF and CRLF line endings; lines that start with neither prefix are skipped.
        for (line in header.split(Regex("\\r?\\n"))) {
            if (line.startsWith("palette: ")) {
                // The prefix "palette: " is nine characters, so substring(9) leaves the
                // comma-separated list; "palette: 000000, ff0000" gives two entries.
                val values = line.substring(9).split(",")
                // The palette size equals the number of comma-separated fields, whatever that
                // count is; command 3 in e later clamps out-of-range indices to 0.
                vobsub.d = IntArray(values.size)
                for (index in values.indices) {
                    val palette = vobsub.d
                    val value = values[index].trim { it <= ' ' }
                    var color = 0
                    try {
                        // Each entry is parsed as hexadecimal after trimming, so " ff0000" becomes
                        // 16711680.
                        color = value.toInt(16)
                    } catch (e: RuntimeException) {
                        // an unreadable entry stays 0
                    }
                    palette[index] = color
                }
            } else if (line.startsWith("size: ")) {
                // "size: 720x480" leaves "720x480", which splits into ["720", "480"].
                val size = line.substring(6).trim { it <= ' ' }.split("x")
                // Any other field count, such as "720" alone, leaves the size unset and b false,
                // and then e never builds a cue.
                if (size.size == 2) {
                    try {
                        vobsub.e = size[0].toInt()
                        vobsub.f = size[1].toInt()
                        // b turns true only after both numbers parse. If the width parses and the
                        // height does not, e keeps the new width but b stays false.
                        vobsub.b = true
                    } catch (e: RuntimeException) {
                        kb_2.L("VobsubParser", "Parsing IDX failed", e)
                    }
                }
            }
        }
    }

    /**
     * The type 16 role used by getViewModel. The MonitorLock in quaternary serves only as the
     * monitor that getViewModel holds while it reads and writes the store.
     */
    constructor(h: h0_2, g: g0_2, b: Extras) {
        type = 16
        primary = h
        secondary = g
        tertiary = b
        quaternary = MonitorLock(25)
    }

    /**
     * The type 1 role: logEvent locks on the fresh object in tertiary, hands the bundle to the
     * connector's p, and waits for the time set by the TimeUnit in secondary, while onEvent
     * releases the latch.
     */
    constructor(connector: b_2, unit: TimeUnit) {
        type = 1
        tertiary = Any()
        primary = connector
        secondary = unit
    }

    constructor(type: Int) {
        this.type = type
        // Only types 6, 12 and 13 get special slots. Every other code, including the 0 used by
        // getInstance, gets an empty ArrayDeque in quaternary.
        when (type) {
            6 -> {
                // Two distinct lock objects, so getClient and getDefaultClient can create their
                // clients without blocking each other.
                primary = Any()
                secondary = Any()
            }
            12 -> {
                primary = null
                secondary = null
                tertiary = null
                quaternary = null
            }
            13 -> {
                primary = null
                secondary = null
                tertiary = null
                // The value hz.e stored here is passed unchecked by buildHmacParameters as the
                // third argument of iz.
                quaternary = hz.e
            }
            else -> {
                primary = null
                secondary = null
                tertiary = null
                quaternary = ArrayDeque<Any>()
            }
        }
    }

    /**
     * The type 15 role that forwards a child source's events to the parent's listeners.
     */
    constructor(source: CompositeSource, childId: Any?) {
        type = 15
        quaternary = source
        // The dispatchers start with a null period, and the DRM one with window 0;
        // updateDispatchers replaces them as soon as an event names another window or period.
        secondary = source.createEventDispatcher(null)
        tertiary = DrmEventDispatcher(source.drmEventDispatcher.listeners, 0, null)
        primary = childId
    }

    /**
     * Every event override follows the same pattern: map the child's window and period through
     * updateDispatchers and forward only when it returns true. Otherwise the event is dropped.
     */
    override fun onKeysLoaded(p0: Int, p1: PeriodId?) {
        if (updateDispatchers(p0, p1)) (tertiary as DrmEventDispatcher).keysLoaded()
    }

    override fun onLoadStarted(p0: Int, p1: PeriodId?, p2: LoadInfo?, p3: LoadData) {
        // Load events also pass their LoadData through adjustLoadData, so the listeners see
        // parent-timeline times while LoadInfo passes unchanged.
        if (updateDispatchers(p0, p1)) (secondary as SourceEventDispatcher).loadStarted(p2, adjustLoadData(p3))
    }

    override fun onKeysRemoved(p0: Int, p1: PeriodId?) {
        if (updateDispatchers(p0, p1)) (tertiary as DrmEventDispatcher).keysRemoved()
    }

    override fun onDownstreamFormatChanged(p0: Int, p1: PeriodId?, p2: LoadData) {
        // Format changes carry no LoadInfo, so only the LoadData is remapped.
        if (updateDispatchers(p0, p1)) (secondary as SourceEventDispatcher).downstreamFormatChanged(adjustLoadData(p2)) }

    override fun onLoadError(p0: Int, p1: PeriodId?, p2: LoadInfo?, p3: LoadData, p4: IOException?, p5: Boolean) {
        // The IOException and the boolean flag pass through unchanged; only the LoadData is
        // remapped.
        if (updateDispatchers(p0, p1)) (secondary as SourceEventDispatcher).loadError(p2, adjustLoadData(p3), p4, p5)
    }

    /**
     * Returns a Flowable for type 3 and, for every other type, the same MediaFile it was given
     * after updating it in place.
     */
    override fun apply(o: Any?): Any? {
        when (type) {
            3 -> {
                var url = o as String
                val extractor = secondary as ContentExtractor
                val selector = tertiary as ContentSelector
                // The id extracted from the URL decides the path: with an id the URL is rebuilt
                // and loaded with flag true; without one the URL is loaded as given with flag
                // false.
                val contentId = ContentExtractor.extractId(url, selector)
                val parser = quaternary as ContentParser
                val result: Flowable<*>
                if (contentId != null && contentId.length != 0) {
                    if (contentId.length != 0) {
                        // The selector's pattern builds the direct page URL; a Pinterest pin page is the default.
                        val patDirUrl = selector.pat?.patDirUrl ?: "https://www.pinterest.com/pin/%s/"
                        url = String.format(patDirUrl, contentId)
                    }
                    // A non-empty web-view script picks the scraping path; otherwise the
                    // selector's dlHl chooses between loadHeadless and load.
                    val webViewScriptJson = parser.webViewScriptJson
                    if (webViewScriptJson != null && webViewScriptJson.length != 0) {
                        // The reference lets the release action reach a scrapper created inside
                        // the try; if the constructor throws, the element stays null.
                        val scrapperRef = Ref.ObjectRef<WebViewScrapper?>()
                        var stream: Flowable<*>
                        try {
                            val scrapper = WebViewScrapper(parser.watchResources)
                            scrapperRef.element = scrapper
                            stream = scrapper.scrap(extractor.appContext, extractor.httpClient, url, parser, true)
                        } catch (e: Throwable) {
                            // A throw while creating or starting the scrapper becomes an error
                            // stream, so onErrorResumeNext below still switches to the fallback.
                            stream = Flowable.error<Any>(e)
                        }
                        val release = ScrapperRelease(scrapperRef, 0)
                        // doFinally runs the release after completion, error or cancellation,
                        // before flatMap sends each item to the Wc built from the same parser,
                        // extractor, URL and selector.
                        val scraped = (stream as Flowable<Any>).doFinally(release)
                            .flatMap(Wc(parser, extractor, url, selector, 4))
                        val mapper = ResultMapper(extractor, 17)
                        val mapped = scraped.map(mapper)
                        val fallback = FallbackLoader(selector, extractor, url, parser, 4)
                        // An error from scraping, flatMap or map switches the subscriber to
                        // FallbackLoader's stream instead of ending with the error.
                        result = mapped.onErrorResumeNext(fallback)
                    } else {
                        // Both loaders get flag true here, unlike the no-id path below.
                        result = if (selector.dlHl) ContentExtractor.loadHeadless(extractor, url, selector, parser, true)
                        else ContentExtractor.load(extractor, url, selector, parser, true)
                    }
                } else {
                    // Loads the URL passed to apply.
                    result = ContentExtractor.load(extractor, url, selector, parser, false)
                }
                return result
            }
            else -> {
                val file = o as MediaFile
                val videos = secondary as List<*>
                // Only the first video is used; an empty list gives null, and then id, title,
                // thumbnail and duration keep their values.
                val video = videos.firstOrNull() as TwitchVideo?
                val twitchParser = tertiary as TwitchParser
                if (video != null) {
                    val id = video.id
                    // When the video has no id, the string stored in primary is used instead.
                    file.id = id ?: primary as String
                    val title = video.title
                    file.title = title ?: ""
                    file.description = video.description
                    val thumbnail = video.thumbnail
                    file.thumbUrl = thumbnail ?: ""
                    val duration = video.duration
                    var length = 0L
                    if (duration != null) {
                        // An empty duration string skips parsing and leaves length 0. A null
                        // duration skips the ms conversion too, so the result is also 0.
                        if (duration.length > 0) {
                            // "1h2m3s" is 3723 s; each unit is optional ("1h5s" is 3605 s, "5m" 300 s), a bare number is seconds
                            try {
                                // Each match is a run of digits with an optional unit letter, and
                                // text between matches is ignored: "1h x 2" gives 3600 + 2 = 3602.
                                val units = Regex("(\\d+)([hms]?)").findAll(duration).toList()
                                // Input with no digits throws, the catch swallows it, and length
                                // stays 0.
                                if (units.isEmpty()) throw NumberFormatException(duration)
                                for (unit in units) {
                                    val factor = when (unit.groupValues[2]) { "h" -> 3600L; "m" -> 60L; else -> 1L }
                                    length += unit.groupValues[1].toLong() * factor
                                }
                            } catch (e: Throwable) {
                                // If the throw comes from toLong on an over-long digit run, units
                                // added before it stay in length.
                                h_2.m(arrayOf<Any>())
                            }
                        }
                        // Converts seconds to milliseconds: 3723 becomes 3723000.
                        length *= 1000L
                    }
                    file.duration = length
                }
                // parentTitle keeps the dotted title, while title gets dots replaced by spaces:
                // "my.clip.mp4" gives parentTitle "my.clip.mp4" and title "my clip mp4".
                file.parentTitle = file.title
                file.title = file.title.replace(".", " ")
                val children = file.children
                if (children != null) {
                    // Children receive the space-replaced title as both title and parentTitle,
                    // plus the parent's duration, thumbnail and regionDownloadable. This copy
                    // happens before the live-stream branch changes anything.
                    for (child in children) {
                        child.title = file.title
                        child.duration = file.duration
                        child.thumbUrl = file.thumbUrl
                        child.regionDownloadable = file.regionDownloadable
                        child.parentTitle = file.title
                    }
                }
                if (file.isLiveStream) {
                    // Children copied regionDownloadable above, before this assignment, so they
                    // keep their earlier value.
                    file.regionDownloadable = true
                    val liveChildren = file.children
                    var audioFile: MediaFile?
                    if (liveChildren != null) {
                        // The first child whose media URL contains "/audio_only" becomes the audio
                        // rendition; children with a null URL never match.
                        audioFile = liveChildren.firstOrNull {
                            val mediaUrl = it.mediaUrl
                            mediaUrl != null && mediaUrl.contains("/audio_only")
                        }
                        if (audioFile != null) {
                            val context = twitchParser.context
                            var label: String?
                            try {
                                val packageName = context.packageName
                                // The string resource is found by name at run time. getIdentifier
                                // returns 0 when no such resource exists, and the label then stays
                                // null.
                                val identifier = context.resources
                                    .getIdentifier("title_audio_only", "string", packageName)
                                if (identifier != 0) {
                                    label = context.getString(identifier)
                                } else {
                                    label = null
                                }
                            } catch (e: Exception) {
                                // Any exception during the lookup also leaves the label null, so
                                // the audio file simply has no resolution text.
                                h_2.l()
                                label = null
                            }
                            audioFile.resolution = label
                            audioFile.isVideo = false
                            audioFile.isAudio = true
                            // Child titles have no dots after the replacement above, so "my clip
                            // mp4" yields an empty extension and becomes "my clip mp4.m4a".
                            val extension = File(audioFile.title).extension
                            if (extension.length == 0) {
                                audioFile.title = audioFile.title + ".m4a"
                            } else {
                                // For a name that does have an extension, "clip.mp4" drops "mp4",
                                // keeps the dot and becomes "clip.m4a".
                                audioFile.title = audioFile.title.removeSuffix(extension) + "m4a"
                            }
                        } else {
                            audioFile = null
                        }
                    } else {
                        audioFile = null
                    }
                    if (audioFile == null) {
                        // No audio-only rendition: derive one from the first child.
                        val firstChildren = file.children
                        if (firstChildren != null) {
                            val first = firstChildren.firstOrNull()
                            if (first != null) {
                                val audioCopy = first.copy()
                                val context = twitchParser.context
                                var label: String?
                                try {
                                    val packageName = context.packageName
                                    val identifier = context.resources
                                        .getIdentifier("title_audio_only", "string", packageName)
                                    if (identifier != 0) {
                                        label = context.getString(identifier)
                                    } else {
                                        label = null
                                    }
                                } catch (e: Exception) {
                                    h_2.l()
                                    label = null
                                }
                                audioCopy.resolution = label
                                // Each entry is a regex and its replacement, applied to the copy's
                                // media URL in the map's iteration order. The key "video" with the
                                // value "audio" turns ".../video/index" into ".../audio/index".
                                val map = (quaternary as ContentParser).urlConverterExtra["audio_only"] as HashMap<*, *>?
                                if (map != null) {
                                    for (entry in map.entries) {
                                        val mediaUrl = audioCopy.mediaUrl
                                        audioCopy.mediaUrl = if (mediaUrl != null)
                                            Regex(entry.key as String).replace(mediaUrl, entry.value as String) else null
                                    }
                                }
                                audioCopy.isVideo = false
                                audioCopy.isAudio = true
                                val extension = File(audioCopy.title).extension
                                if (extension.length == 0) {
                                    audioCopy.title = audioCopy.title + ".m4a"
                                } else {
                                    audioCopy.title = audioCopy.title.removeSuffix(extension) + "m4a"
                                }
                                val newChildren = ArrayList<MediaFile>()
                                // The non-null assertion holds because the same property was
                                // non-null just above. The new list keeps every original child and
                                // appends the audio copy last.
                                newChildren.addAll(file.children!!)
                                newChildren.add(audioCopy)
                                file.children = newChildren
                            }
                        }
                    } else {
                        // Children whose URL contains "/audio_only" or is null are dropped, and
                        // the labelled audio file is appended last. [720p, audio, 480p] becomes
                        // [720p, 480p, audio].
                        val currentChildren = file.children
                        var kept: ArrayList<MediaFile>? = null
                        if (currentChildren != null) {
                            kept = ArrayList()
                            for (child in currentChildren) {
                                val mediaUrl = child.mediaUrl
                                if (mediaUrl != null && !mediaUrl.contains("/audio_only")) {
                                    kept.add(child)
                                }
                            }
                        }
                        val newChildren = ArrayList<MediaFile>()
                        if (kept != null) {
                            newChildren.addAll(kept)
                        }
                        newChildren.add(audioFile)
                        file.children = newChildren
                    }
                }
                return file
            }
        }
    }

    /**
     * Collects every unset property before throwing, in the order platform (tertiary), version
     * (primary), buildVersion (quaternary), jailbroken (secondary). With version and jailbroken
     * missing, the message reads "Missing required properties: version jailbroken".
     */
    fun build(): OsInfo {
        var str = ""
        if ((tertiary as Int?) == null) str = " platform"
        if ((primary as String?) == null) str = "$str version"
        if ((quaternary as String?) == null) str = "$str buildVersion"
        if ((secondary as Boolean?) == null) str = "$str jailbroken"
        if (str.isNotEmpty()) throw IllegalStateException("Missing required properties:$str")
        // The constructor arguments follow slot order primary, tertiary, quaternary, secondary,
        // which differs from the order of the checks above.
        return OsInfo(
            primary as String,
            tertiary as Int,
            quaternary as String,
            secondary as Boolean
        )
    }

    override fun onLoadCompleted(p0: Int, p1: PeriodId?, p2: LoadInfo?, p3: LoadData) {
        if (updateDispatchers(p0, p1)) (secondary as SourceEventDispatcher).loadCompleted(p2, adjustLoadData(p3))
    }

    /**
     * Only the exception is forwarded; the event has no LoadData to remap.
     */
    override fun onSessionManagerError(p0: Int, p1: PeriodId?, p2: Exception?) {
        if (updateDispatchers(p0, p1)) (tertiary as DrmEventDispatcher).sessionManagerError(p2)
    }

    // Decodes one VobSub subtitle packet into a bitmap cue.
    override fun e(p0: ByteArray, p1: Int, p2: Int, p3: P1_2) {
        val buffer = primary as bo
        // The packet bytes p0 with offset p1 and length p2 go to the buffer in primary before the
        // optional inflate step.
        buffer.h(p1 + p2, p0)
        buffer.j(p1)
        // The Inflater is created on the first packet and kept in quaternary, so later packets
        // reuse the same instance.
        if (quaternary as Inflater? == null) {
            quaternary = Inflater() }

        val inflater = quaternary as Inflater
        val inflated = secondary as bo
        // The buffer is loaded with the inflated bo's data only when op.f returns true; otherwise
        // it keeps the packet as given.
        if (op.f(buffer, inflated, inflater)) {
            val inflatedData = inflated.a
            buffer.h(inflated.c, inflatedData) }

        val vobsub = tertiary as n2_2
        // Resets the per-packet state first so that colors-set, bounds and field offsets from an
        // earlier packet cannot produce a cue for this one.
        vobsub.c = false
        var cue: Tg? = null
        vobsub.g = null
        vobsub.h = -1
        vobsub.i = -1
        val packetSize = buffer.s()
        if (packetSize >= 2) {
            // A cue is attempted only when at least two bytes remain and the value read by E()
            // equals that remaining count.
            if (buffer.E() == packetSize) {
                val palette = vobsub.d
                // Without a palette and a parsed size from the header, the command loop is skipped
                // and the empty cue list is sent.
                if (palette != null && vobsub.b) {
                    buffer.k(buffer.E() - 2)
                    val controlEnd = buffer.E()
                    // The loop reads one command per step until buffer.b reaches controlEnd or
                    // nothing remains. Commands 0, 1 and 2 take no operands.
                    loop@ while (buffer.b < controlEnd && buffer.s() > 0) {
                        val command = buffer.A()
                        val colors = vobsub.a
                        when (command) {
                            0, 1, 2 -> continue@loop
                            3 -> if (buffer.s() >= 2) {
                                val first = buffer.A()
                                val second = buffer.A()
                                // Four 4-bit palette indices come from two bytes: first 0x21 gives
                                // index3 2 and index2 1, and second 0x43 gives index1 4 and index0
                                // 3. An index at or past the palette size falls back to entry 0.
                                var index3 = first shr 4
                                if (index3 >= palette.size) {
                                    index3 = 0
                                }
                                colors[3] = palette[index3]
                                var index2 = first and 0xf
                                if (index2 >= palette.size) {
                                    index2 = 0
                                }
                                colors[2] = palette[index2]
                                var index1 = second shr 4
                                if (index1 >= palette.size) {
                                    index1 = 0
                                }
                                colors[1] = palette[index1]
                                var index0 = second and 0xf
                                if (index0 >= palette.size) {
                                    index0 = 0
                                }
                                colors[0] = palette[index0]
                                vobsub.c = true
                                continue@loop
                            }
                            // Command 4 is honoured only after a command 3 in the same packet has
                            // set vobsub.c; otherwise execution falls to the break below.
                            4 -> if (buffer.s() >= 2 && vobsub.c) {
                                val first = buffer.A()
                                val second = buffer.A()
                                colors[3] = n2_2.a(colors[3], first shr 4)
                                colors[2] = n2_2.a(colors[2], first and 0xf)
                                colors[1] = n2_2.a(colors[1], second shr 4)
                                colors[0] = n2_2.a(colors[0], second and 0xf)
                                continue@loop
                            }
                            5 -> if (buffer.s() >= 6) {
                                val b0 = buffer.A()
                                val b1 = buffer.A()
                                val b2 = buffer.A()
                                val b3 = buffer.A()
                                val b4 = buffer.A()
                                val b5 = buffer.A()
                                // Each coordinate is 12 bits spread over 1.5 bytes. With b0 0x01,
                                // b1 0x23 and b2 0x45, left is 0x012 = 18 and right is 0x345 + 1 =
                                // 838, a width of 820.
                                vobsub.g = Rect((b0 shl 4) or (b1 shr 4), (b3 shl 4) or (b4 shr 4),
                                    (((b1 and 0xf) shl 8) or b2) + 1, (((b4 and 0xf) shl 8) or b5) + 1)
                                continue@loop
                            }
                            6 -> if (buffer.s() >= 4) {
                                // The two values read here become the offsets h and i that the
                                // pixel pass seeks to below.
                                vobsub.h = buffer.E()
                                vobsub.i = buffer.E()
                                continue@loop
                            }
                        }
                        // Reached by any unknown command and by any known command whose operand
                        // bytes are missing or whose precondition fails, which ends the command
                        // loop.
                        break
                    }
                }
                if (vobsub.d != null && vobsub.b && vobsub.c) {
                    val bounds = vobsub.g
                    // A cue needs bounds of at least 2 by 2 and both offsets set, in addition to
                    // the palette, the size and the colors.
                    if (bounds != null && vobsub.h != -1 && vobsub.i != -1 && bounds.width() >= 2 && vobsub.g.height() >= 2) {
                        val area = vobsub.g
                        val width = area.width()
                        val pixels = IntArray(area.height() * width)
                        val reader = BitReader(4)
                        // The pixel array is filled in two passes, from offset h with true and
                        // from offset i with false, each through the same reader reset onto the
                        // buffer.
                        buffer.j(vobsub.h)
                        reader.reset(buffer)
                        vobsub.b(reader, true, area, pixels)
                        buffer.j(vobsub.i)
                        reader.reset(buffer)
                        vobsub.b(reader, false, area, pixels)
                        val bitmap = Bitmap.createBitmap(pixels, area.width(), area.height(), Bitmap.Config.ARGB_8888)
                        // Positions and sizes become fractions of the frame size from the header:
                        // a left of 18 in a 720-wide frame gives 0.025.
                        val left = area.left.toFloat() / vobsub.e
                        val top = area.top.toFloat() / vobsub.f
                        val relativeWidth = area.width().toFloat() / vobsub.e
                        val relativeHeight = area.height().toFloat() / vobsub.f
                        cue = Tg(null, null, null, bitmap, top, 0, 0, left, 0, Int.MIN_VALUE, -3.4028235E38f,
                            relativeWidth, relativeHeight, Int.MIN_VALUE, 0.0f)
                    }
                }
            }
        }
        val cues: av
        // When no cue was built, the shared empty list av.H is sent instead, so p3 receives a
        // result for every packet.
        if (cue != null) {
            cues = Ku.p(cue)
        } else {
            cues = av.H
        }
        p3.zza_2(K1_2(
            cues,
            -9223372036854775807L,
            5000000L
        ))
    }

    override fun onSessionAcquired(p0: Int, p1: PeriodId?, p2: Int) {
        // Session acquisition forwards the int argument unchanged.
        if (updateDispatchers(p0, p1)) {
            (tertiary as DrmEventDispatcher).sessionAcquired(p2) }
    }

    /**
     * Failure path of the ad callbacks; zzb is the matching success path, and each passes false or
     * true to event.i.
     */
    override fun h(p0: Throwable) {
        when (type) {
            7 -> {
                val executor = (quaternary as Jf).e
                val callback = tertiary as LoadCallback
                val owner = secondary as Kr
                val adUnit = primary as String
                // Type 7 does no work here; it posts a LoadFailureTask, carrying this object, the
                // throwable, owner, ad unit and callback, to the executor.
                executor.f(LoadFailureTask(this, p0, owner, adUnit, callback))
                return
            }
            10 -> {
                val flag = z7_2.X5
                // The warning is logged only when the flag X5 reads true.
                if (AdFlags.instance.reader.a(flag) as Boolean) {
                    AdLogger.warn("Banner ad failed to load", p0)
                }
                val loader = quaternary as Jp
                // Holds the loader's monitor so the error stored in loader.n and the calls that
                // follow are not interleaved with the loader's other synchronized work, such as
                // zzb.
                synchronized(loader) {
                    val component = tertiary as hf
                    val error = ni.l(p0, (component.t0.zzb() as Kg).l)
                    loader.n = error
                    (component.j0.zzb() as mh).H(error)
                    if_.n(error.code, "BannerAdLoader.onFailure", p0)
                    // When loader.m is set, f is called and h1 receives loader.j.a(); zzb calls d
                    // instead in the same case.
                    if (loader.m) {
                        loader.f()
                        loader.h.h1(loader.j.a())
                    }
                    // The tracker in primary is used only when U7_2.c reads true and a tracker
                    // exists; otherwise the event goes to loader.i. The error reaches the tracker
                    // through c and reaches the event through f.
                    if ((U7_2.c.q() as Boolean) && (primary as kr?) != null) {
                        val tracker = primary as kr
                        tracker.c(error)
                        val event = secondary as gr
                        event.h(p0)
                        event.i(false)
                        tracker.a(event)
                        tracker.h()
                    } else {
                        val reporter = loader.i
                        val event = secondary as gr
                        event.f(error)
                        event.h(p0)
                        event.i(false)
                        reporter.b(event.e())
                    }
                }
                return
            }
            else -> {
                // For the other roles, a null event in primary means nothing is reported; with an
                // event, the tracker in secondary is preferred over the owner's f.
                val event = primary as gr?
                if (event != null) {
                    event.i(false)
                    val tracker = secondary as kr?
                    if (tracker == null) {
                        (quaternary as Kr).f.b(event.e())
                    } else {
                        tracker.a(event)
                        tracker.h()
                    }
                }
                return
            }
        }
    }

    /**
     * The whole lookup and any replacement happen under the MonitorLock in quaternary, so two
     * callers with the same key see one result.
     */
    fun getViewModel(modelClass: e_2, key: String): e0_2? {
        var viewModel: e0_2?
        synchronized(quaternary as MonitorLock) {
            val store = primary as h0_2
            viewModel = store.a[key] as e0_2?
            if (modelClass.d(viewModel)) {
                val factory = secondary as g0_2
                if (factory is b0_2) {
                    val lifecycle = factory.G
                    if (lifecycle != null) {
                        val registry = factory.H
                        Y.a(viewModel!!, registry!!, lifecycle)
                    }
                }
            } else {
                // The extras copy those in tertiary and add the key under Y.e, so the factory sees
                // which key it is creating for.
                val extras = MutableExtras(tertiary as Extras)
                extras.map.put(Y.e, key)
                val factory = secondary as g0_2
                // AbstractMethodError is thrown when the factory's class lacks the called method,
                // so creation falls back from n to t and then to b.
                val created: e0_2 = try {
                    factory.n(modelClass, extras)
                } catch (e1: AbstractMethodError) {
                    try {
                        factory.t(modelClass.java, extras)
                    } catch (e2: AbstractMethodError) {
                        factory.b(modelClass.java)
                    }
                }
                viewModel = created
                // The new view model replaces any entry under the key, and the displaced one has
                // its clear method called.
                val previous = (primary as h0_2).a.put(key, created) as e0_2?
                previous?.`clear$lifecycle_viewmodel_release`()
            }
        }
        return viewModel
    }

    fun hasNetworkStatePermission(p0: Context): Boolean {
        // The first call checks the permission and caches the answer in tertiary; later calls,
        // even with another Context, return the cached value. 0 is
        // PackageManager.PERMISSION_GRANTED.
        if (tertiary as Boolean? == null) {
            tertiary = (p0.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0)
        }
        // Level 3 is Log.DEBUG, so the missing-permission note is written only when debug logging
        // is enabled for the tag.
        if (!(tertiary as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return (tertiary as Boolean)
    }

    override fun onEvent(p0: Bundle?, p1: String?) {
        // The latch exists only while logEvent is waiting; events arriving at other times are
        // ignored.
        val audit = (quaternary as CountDownLatch?) ?: return
        // Only the "_ae" event releases the wait; any other name leaves logEvent waiting until its
        // timeout.
        if ("_ae" == p1) {
            audit.countDown();
        }
    }

    fun hasWakeLockPermission(p0: Context): Boolean {
        // Same caching as hasNetworkStatePermission, kept in secondary instead of tertiary.
        if (secondary as Boolean? == null) {
            secondary = (p0.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0)
        }
        if (!(secondary as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest")
        }
        return (secondary as Boolean)
    }

    // Maps the child's window index and period id to the parent's and refreshes the dispatchers when they change.
    fun updateDispatchers(p0: Int, p1: PeriodId?): Boolean {
        // Returns false, and drops the event, only when a non-null child period has no parent
        // mapping; a null period stays null and the event is still forwarded.
        var periodId: PeriodId? = null
        val source = quaternary as CompositeSource
        val childId = primary
        if (p1 != null) {
            periodId = source.resolvePeriodId(childId, p1)
            if (periodId == null) {
                return false
            }
        }
        // The window index is remapped whether or not a period is given.
        val windowIndex = source.resolveWindowIndex(p0, childId)
        val dispatcher = secondary as SourceEventDispatcher
        // Dispatchers are rebuilt only when the window or period changes, so a run of events for
        // one period reuses the same pair.
        if (dispatcher.windowIndex != windowIndex || !ObjectUtil.areEqual(dispatcher.periodId as PeriodId?, periodId)) {
            secondary = SourceEventDispatcher(
                source.eventDispatcher.listeners as CopyOnWriteArrayList<*>, windowIndex, periodId
            )
        }
        val drmDispatcher = tertiary as DrmEventDispatcher
        if (drmDispatcher.windowIndex != windowIndex || !ObjectUtil.areEqual(drmDispatcher.periodId, periodId)) {
            tertiary = DrmEventDispatcher(source.drmEventDispatcher.listeners, windowIndex, periodId)
        }
        return true
    }

    @Throws(Ki::class)
    override fun n(p0: Boolean, context: Context?, p2: rh?) {
        val ordinal = try {
            (tertiary as AdFormatType).ordinal
        } catch (e: Throwable) {
            throw Ki(e)
        }
        val adapter = secondary as hb
        // Only ordinals 1, 2 and 5 are tried, through O, p3 and H in that order; every other
        // format, and a false return, ends in "Adapter failed to show."
        if (ordinal == 1 || ordinal == 2 || ordinal == 5) {
            val shown = try {
                when (ordinal) {
                    1 -> adapter.O(ObjectHolder(context))
                    2 -> adapter.p3(ObjectHolder(context))
                    else -> adapter.H(ObjectHolder(context))
                }
            } catch (e: Throwable) {
                throw Ki(e)
            }
            if (shown) {
                val listener = quaternary as th?
                if (listener != null) {
                    val flag = z7_2.I1
                    // The listener's h runs only when flag I1 reads false and the request's Y
                    // equals 2.
                    if (!(AdFlags.instance.reader.a(flag) as Boolean) && (primary as kq).Y == 2) {
                        listener.h()
                    }
                }
                return
            }
        }
        throw Ki("Adapter failed to show.")
    }

    override fun onLoadCanceled(p0: Int, p1: PeriodId?, p2: LoadInfo?, p3: LoadData) {
        // Cancellations are remapped like completions; the listener sees parent times.
        if (updateDispatchers(p0, p1)) (secondary as SourceEventDispatcher).loadCanceled(p2, adjustLoadData(p3))
    }

    override fun logEvent(bundle: Bundle?) {
        // Locking on tertiary makes concurrent calls take turns, so each gets its own latch in
        // quaternary.
        synchronized(tertiary!!) {
            val logger = CrashLogger.instance
            logger.debug("Logging event _ae to Firebase Analytics with params " + bundle)
            // The latch is created before the bundle is handed on, so a callback that arrives
            // during p can still release it.
            quaternary = CountDownLatch(1)
            (primary as b_2).p(bundle)
            logger.debug("Awaiting app exception callback from Analytics...")
            try {
                // Waits at most 500 units of the TimeUnit in secondary; a timeout only logs a
                // warning and the method returns normally.
                if ((quaternary as CountDownLatch).await(500, secondary as TimeUnit)) {
                    logger.debug("App exception callback received from Analytics listener.")
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                Log.e("FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.", null)
            }
            // Clearing the latch makes onEvent ignore later "_ae" events until the next logEvent.
            quaternary = null
        }
    }

    // Converts the child's media times to the parent's timeline.
    fun adjustLoadData(v_: LoadData): LoadData {
        // Both the start and end times go through the source's mapping for this child id.
        val source = quaternary as CompositeSource
        val childId = primary
        val startMs = v_.startTimeMs
        val adjustedStart = source.resolveMediaTime(childId, startMs)
        val endMs = v_.endTimeMs
        val adjustedEnd = source.resolveMediaTime(childId, endMs)
        // When neither time changes, the same object is returned and nothing is allocated.
        if (adjustedStart == startMs && adjustedEnd == endMs) {
            return v_
        }
        // Only the two times change; type, track, format, selection reason and data are copied.
        return LoadData(
            v_.dataType,
            v_.trackType,
            v_.trackFormat,
            v_.selectionReason,
            v_.selectionData,
            adjustedStart,
            adjustedEnd
        )
    }

    fun getClient(context: Context, version: VersionInfo, reporter: lr): pa_2 {
        // Creates the client once under the lock in primary; later calls return it and ignore
        // their version and reporter.
        return synchronized(primary!!) {
            if ((tertiary as pa_2?) == null) {
                val url: String
                // The flag g8_2.f picks which of two flag values supplies the URL.
                if (g8_2.f.q() as Boolean) {
                    val flag = z7_2.a
                    url = AdFlags.instance.reader.a(flag) as String
                } else {
                    val flag = z7_2.b
                    url = AdFlags.instance.reader.a(flag) as String
                }
                val applicationContext = context.applicationContext
                // The application context is preferred; the given context is used only when it is
                // null.
                tertiary = pa_2(applicationContext ?: context, version, url, reporter)
            }
            tertiary as pa_2
        }
    }

    fun getDefaultClient(context: Context, version: VersionInfo, reporter: lr): pa_2 {
        // The same lazy creation as getClient, but locked on secondary, stored in quaternary, and
        // with the URL taken from uB.k.
        return synchronized(secondary!!) {
            if ((quaternary as pa_2?) == null) {
                val applicationContext = context.applicationContext
                quaternary = pa_2(applicationContext ?: context, version, uB.k.q() as String, reporter)
            }
            quaternary as pa_2
        }
    }

    fun setKeySize(size: Int) {
        // buildHmacParameters reads this value as the key size; buildAeadKey reads primary as its
        // parameters instead, so a given instance serves only one of the two builders.
        primary = size
    }

    override fun onSessionReleased(p0: Int, p1: PeriodId?) {
        if (updateDispatchers(p0, p1)) (tertiary as DrmEventDispatcher).sessionReleased()
    }

    fun setTagSize(size: Int) {
        // buildHmacParameters reads this as the tag size and accepts from 10 up to a limit set by
        // the hash type.
        secondary = size
    }

    @Throws(GeneralSecurityException::class)
    fun buildAeadKey(): dx {
        // Checks run in order: parameters, then both keys, sizes, ID requirement and variant. A
        // missing key of either kind ends with "Cannot build without key material".
        val parameters = primary as kx?
            ?: throw GeneralSecurityException("Cannot build without parameters")
        val aesKey = secondary as aB?
        if (aesKey != null) {
            val hmacKey = tertiary as aB?
            if (hmacKey != null) {
                val aesLength = (aesKey.e as ZA).a.size
                // Each key's byte length must equal the matching size in the parameters: the AES
                // key against a, the HMAC key against b.
                if (parameters.a != aesLength) {
                    throw GeneralSecurityException("AES key size mismatch")
                }
                val hmacLength = (hmacKey.e as ZA).a.size
                if (parameters.b != hmacLength) {
                    throw GeneralSecurityException("HMAC key size mismatch")
                }
                // The id in quaternary must be present exactly when the parameters' a() reports an
                // ID requirement.
                if (parameters.a() && (quaternary as Int?) == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }
                if (!(primary as kx).a() && (quaternary as Int?) != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }
                val variant = (primary as kx).e
                val prefix: ZA
                // The prefix depends on the variant: jx.e uses the fixed Dy.a, jx.d uses Dy.a with
                // the id, jx.c uses Dy.b with the id, and any other variant throws
                // IllegalStateException.
                if (variant == jx.e) {
                    prefix = Dy.a
                } else if (variant == jx.d) {
                    prefix = Dy.a(quaternary as Int)
                } else {
                    if (variant != jx.c) {
                        throw IllegalStateException("Unknown AesCtrHmacAeadParameters.Variant: " + (primary as kx).e)
                    }
                    prefix = Dy.b(quaternary as Int)
                }
                return dx(primary as kx, secondary as aB, tertiary as aB, prefix, quaternary as Int?)
            }
        }

        throw GeneralSecurityException("Cannot build without key material")
    }

    @Throws(GeneralSecurityException::class)
    fun buildHmacParameters(): iz {
        // Checks run in a fixed order: key size, tag size, hash type, the 16-byte key minimum, the
        // 10-byte tag minimum, then the per-hash tag maximum.
        val keySize = primary as Int?
            ?: throw GeneralSecurityException("key size is not set")
        if ((secondary as Int?) == null) {
            throw GeneralSecurityException("tag size is not set")
        }
        if ((tertiary as gz?) == null) {
            throw GeneralSecurityException("hash type is not set")
        }
        if (keySize < 16) {
            throw InvalidAlgorithmParameterException(
                String.format("Invalid key size in bytes %d; must be at least 16 bytes", primary as Int?))
        }
        val tagSize = secondary as Int
        val hashType = tertiary as gz
        if (tagSize < 10) {
            throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", tagSize))
        }
        // The per-hash tag limits are 20, 28, 32, 48 and 64 bytes, for the hash types the error
        // messages name. A 24-byte tag fails with gz.b and passes with gz.d.
        if (hashType == gz.b) {
            if (tagSize > 20) {
                throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", tagSize))
            }
        } else if (hashType == gz.c) {
            if (tagSize > 28) {
                throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", tagSize))
            }
        } else if (hashType == gz.d) {
            if (tagSize > 32) {
                throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", tagSize))
            }
        } else if (hashType == gz.e) {
            if (tagSize > 48) {
                throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", tagSize))
            }
        } else {
            if (hashType != gz.f) {
                throw GeneralSecurityException("unknown hash type; must be SHA256, SHA384 or SHA512")
            }
            if (tagSize > 64) {
                throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize))
            }
        }
        // quaternary is passed as the hz argument without a check; the type 13 constructor presets
        // it.
        return iz(primary as Int, secondary as Int, quaternary as hz, tertiary as gz)
    }

    override fun onUpstreamDiscarded(p0: Int, p1: PeriodId?, p2: LoadData) {
        if (updateDispatchers(p0, p1)) (secondary as SourceEventDispatcher).upstreamDiscarded(adjustLoadData(p2))
    }

    fun addLoadListener(future: ListenableResult, pk: Pk) {
        val flag = z7_2.x2
        // When flag x2 reads false, no listener is added and the future's result is not observed
        // here.
        if (AdFlags.instance.reader.a(flag) as Boolean) {
            val callback = fj(4, this, pk)
            // The listener sw wraps the future and the fj callback, and the vd in primary is
            // passed as the second argument of addListener.
            future.addListener(sw(0, future, callback), primary as vd)
        }
    }

    /**
     * Returns the request given to the type 9 constructor.
     */
    override fun zza_5(): kq {
        return primary as kq
    }

    override fun zzb(p0: Any?) {
        when (type) {
            7 -> {
                // Type 7 takes the ad unit from the result argument rather than from primary, and
                // posts a z_2 task with owner and callback.
                val adUnit = p0 as String
                val executor = (quaternary as Jf).e
                val callback = tertiary as LoadCallback
                val owner = secondary as Kr
                executor.f(z_2(owner, adUnit, callback, 5))
                return
            }
            10 -> {
                val loader = quaternary as Jp
                val info: yg = p0 as fg
                synchronized(loader) {
                    // The counterpart of h's failure handling: d is called when loader.m is set,
                    // and the fg result's fields reach the tracker or the event before event.i
                    // receives true.
                    if (loader.m) {
                        loader.d()
                    }
                    if ((U7_2.c.q() as Boolean) && (primary as kr?) != null) {
                        val tracker = primary as kr
                        tracker.g(info.a.b)
                        tracker.e(info.f.c)
                        val event = secondary as gr
                        event.i(true)
                        tracker.a(event)
                        tracker.h()
                    } else {
                        val reporter = loader.i
                        val event = secondary as gr
                        event.b(info.a.b)
                        event.v(info.f.c)
                        event.i(true)
                        reporter.b(event.e())
                    }
                }
                return
            }
            else -> {
                val status = p0 as AdStatus?
                val owner = quaternary as Kr
                val event = primary as gr?
                if (event != null) {
                    // event.i gets true only for AdStatus.SUCCESS, so a null status counts as
                    // false.
                    event.i(status == AdStatus.SUCCESS)
                    val tracker = secondary as kr?
                    if (tracker == null) {
                        owner.f.b(event.e())
                    } else {
                        tracker.a(event)
                        tracker.h()
                    }
                }
                val listener = tertiary as Kh?
                if (listener != null) {
                    val json = owner.d.e
                    // A null or empty JSON string skips the paid-value report.
                    if (!TextUtils.isEmpty(json)) {
                        // Reports the paid-event value described by the ad's JSON.
                        try {
                            val obj = JSONObject(json)
                            val valueKind = obj.optString("type")
                            val precision = obj.optString("precision")
                            val currency = obj.optString("currency")
                            // A missing value reads as 0, and unknown type or precision strings
                            // map to 0.
                            var value = obj.optLong("value", 0L)
                            val valueType = when (valueKind) {
                                "CPM" -> 1
                                "CPC" -> 2
                                "ONE_PIXEL" -> {
                                    // ONE_PIXEL divides the value by 1000 with integer division:
                                    // 2500 becomes 2.
                                    value /= 1000L
                                    3
                                }
                                else -> 0
                            }
                            val precisionType = when (precision) {
                                "ESTIMATED" -> 1
                                "PUBLISHER_PROVIDED" -> 2
                                "PRECISE" -> 3
                                else -> 0
                            }
                            val paidValue = PaidValue(valueType, precisionType, value, currency)
                            // The listener's g1 receives the value only when AdTypes.codeOf
                            // returns something other than 1 and listener.F.B0 is true.
                            if (AdTypes.codeOf(listener.H.a.e as uq) != 1 && listener.F.B0) {
                                listener.g1(On(paidValue, 14))
                            }
                            return
                        } catch (e: JSONException) {
                            // Malformed JSON is reported under the tag "UrlPinger.pingUrl", and
                            // the method then returns without a paid value.
                            AdsRuntime.instance.exceptionReporter.i("UrlPinger.pingUrl", e)
                        }
                    }
                }
                return
            }
        }
    }

}
