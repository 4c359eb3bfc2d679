package com.google.android.gms.internal.ads

import app.playlist.Database
import app.playlist.TwitchMapper
import app.media.MediaEventHandler
import com.code.domain.app.model.MediaFile
import extractor.TwitchParser
import com.code.data.net.TwitchAPI
import com.code.data.scrapper.ContentParser
import com.code.domain.app.model.ContentSelector
import Y2.NonRetryableException
import android.util.Base64
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Publisher

/**
 * The app's flatMap step after a token (R8 moved it under this library name). Mode 5, Twitch:
 * with a token (input true) it looks the link's clip or video up and maps the items to media
 * files through the Twitch fix-up; without one (false) it fails. Mode 4, a scraped page's JSON: its media files.
 */
class Wc(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val mode: Int
) : Function<Any, Publisher<Any>> {

    /**
     * The player's progress updater (no mode): [H] is the MediaPlayerManager, [e] its main-thread
     * Handler, [F] its listeners and [G] the running Timer, if any.
     */
    constructor(manager: Any?, handler: Any?, listeners: Any?) : this(manager, handler, listeners, null, -1)

    @JvmField val H: Any? = first
    @JvmField val e: Any? = second
    @JvmField val F: Any? = third
    @JvmField @Volatile var G: java.util.Timer? = null

    /** Cancels the progress timer, if one runs. */
    @Synchronized
    fun l() {
        G?.cancel()
        G = null
    }

    override fun apply(input: Any): Publisher<Any> {
        if (mode == 4) {
            // Mode 4, a scraped page: the pair's JSON (first) as media files, none when it holds none.
            return Flowable.fromIterable<Any>(extractor.ContentExtractor.toMediaFiles((input as Pair<*, *>).first as String))
        }
        if (mode != 5) throw UnsupportedOperationException("Wc mode $mode")
        val db = first as Database
        val url = second as String
        val selector = third as ContentSelector
        val parser = fourth as ContentParser
        val token = db.twitchToken
        if (input != true || token == null) {
            return Flowable.error(NonRetryableException("No Twitch token for $url"))
        }
        val clientId = String(Base64.decode(TwitchAPI.cid, Base64.DEFAULT))
        val auth = token.getAuthorizationType() + " " + token.accessToken
        val clip = TwitchMapper.clipSlug(url)
        val video = TwitchMapper.videoId(url)
        val lookup = when {
            clip != null -> db.twitchApi.clips(clientId, auth, clip)
            video != null -> db.twitchApi.videos(clientId, auth, video)
            else -> return Flowable.error(NonRetryableException("Not a Twitch clip or video: $url"))
        }
        return lookup.flatMap { response ->
            if (response.data.isEmpty()) Flowable.error(NonRetryableException("Twitch found nothing for $url"))
            else Flowable.fromIterable<Any>(response.data.map {
                MediaEventHandler(listOf(it), it.id, TwitchParser(db.context), parser).apply(TwitchMapper.toMediaFile(it, parser)) as MediaFile
            })
        }
    }
}
