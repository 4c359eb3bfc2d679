package app.player

import android.animation.ValueAnimator
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import cache.CacheHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.code.app.mediaplayer.AudioPlayerService
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ShuffleOrder
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.internal.ads.Wc
import io.reactivex.rxjava3.internal.operators.observable.h_2
import java.util.Timer
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.jvm.internal.Ref
import model.AudioItem
import app.service.PlaybackServiceHelper
import session.MediaSessionHelper

/**
 * Wraps one ExoPlayer and sends its events to the PlayerListener objects in listeners. Volume,
 * seek and player-switch code compare currentPlayer to exoPlayer by identity, and take the cast
 * session path when they differ. The init block builds the player during construction, so a new
 * manager is ready to use without any further setup call.
 */
class MediaPlayerManager(
    @JvmField val context: Context,
    val audioSessionId: Int,
    val flags: Int,
    val handleAudioFocus: Boolean,
    val keepServiceInBackground: Boolean
) : Player.Listener, RemoteMediaClient.ProgressListener {

    /**
     * cacheHelper lives on the companion, so it holds one value for the whole process and not one
     * per manager.
     */
    companion object {
        var cacheHelper: CacheHelper? = null

        @JvmStatic
        fun loadMetadataArtwork(manager: MediaPlayerManager, item: AudioItem) {
            val metadata = manager.mediaSession?.controller?.metadata
            val mediaId = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            if (mediaId == item.id.toString()) {
                // Artwork for this item is already set on the session
                if (metadata!!.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART) != null) {
                    return
                }
            }
            val context = manager.context
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(metrics)
            val options = RequestOptions().centerCrop()
            val width = Ref.IntRef()
            width.element = 500
            val height = Ref.IntRef()
            height.element = 500
            Glide.with(context).asBitmap().load(item.artwork).apply(options)
                .into(MetadataArtTarget(width, height, manager, item))
        }

        @JvmStatic
        fun updateMetadata(manager: MediaPlayerManager, item: AudioItem, bitmap: Bitmap?) {
            val session = manager.mediaSession
            if (session != null) {
                try {
                    // The notification manager gets the session token before the metadata changes.
                    manager.sessionPlayerBridge?.setMediaSessionToken(session.sessionToken)
                    val builder = MediaMetadataCompat.Builder()
                    if (bitmap != null) {
                        builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
                    }
                    builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.title)
                    builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.artist)
                    builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, item.duration)
                    builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.id.toString())
                    session.setMetadata(builder.build())
                } catch (e: Throwable) {
                    h_2.f()
                }
            }
        }
    }

    @JvmField var exoPlayer: ExoPlayer? = null
    /**
     * The player that commands go to. It is null before initPlayer finishes and after release.
     */
    @JvmField var currentPlayer: Player? = null
    var sessionPlayerBridge: PlayerNotificationManager? = null
    /**
     * loadItems assigns a new instance instead of refilling this one. releaseCurrentPlayer and
     * release clear whichever instance is current at the time.
     */
    lateinit var concatenatingMediaSource: ConcatenatingMediaSource
    var mediaSessionHelper: MediaSessionHelper? = null
    /**
     * onShuffleModeEnabledChanged sets this. While it is true, onTimelineChanged schedules the
     * delayed update for every timeline change reason, not only for playlist changes.
     */
    @JvmField var timelineChangePending = false
    var volumeAnimator: ValueAnimator? = null
    var bufferConfig: PlayerLoadControl? = null
    var mediaSession: MediaSessionCompat? = null

    val playlist = ArrayList<AudioItem>()
    var mediaSessionConnector: MediaSessionConnector? = null
    var metadataProvider: MetadataProvider? = null
    /**
     * While true, isPlaying reports false even if the player is playing.
     */
    @JvmField var isTransitioning = false
    var lastVolume: Float? = null
    var defaultArtResId = 2131231147
    var emptyArtResId = 2131231147
    @JvmField val errorArtResId = 2131231147
    /**
     * initPlayer applies this speed only when it is above zero.
     */
    val playbackSpeed = 1.0F
    /**
     * ConcurrentLinkedQueue iterators are weakly consistent. A listener can therefore add or
     * remove listeners during a forEach below without a ConcurrentModificationException.
     */
    @JvmField val listeners = ConcurrentLinkedQueue<PlayerListener>()
    val pendingCommands = ConcurrentLinkedQueue<Any>()
    @JvmField val playerViewSwitchers = ConcurrentLinkedQueue<PlayerViewController>()
    /**
     * Built with a main-looper handler and the same listeners queue. Its field G holds the Timer
     * that startProgressTimer schedules.
     */
    val progressUpdater = Wc(this, Handler(Looper.getMainLooper()), listeners)
    /**
     * Handler() binds to the looper of the thread that constructs this manager, so construction
     * needs a thread with a looper.
     */
    val mainHandler = Handler()
    /**
     * onPlayerStateChanged and pause post this 500 ms ahead. Playing states remove it before it
     * runs.
     */
    val progressRunnable = PlayerTask(this, 0)
    /**
     * playOrder[i] is the playlist index played at step i, and reversePlayOrder maps the other
     * way. For example, playOrder [2, 0, 1] gives reversePlayOrder [1, 2, 0]. updatePlayOrder
     * rebuilds both.
     */
    @JvmField var playOrder = IntArray(0)
    var reversePlayOrder = IntArray(0)
    val delayedHandler = Handler(Looper.getMainLooper())
    /**
     * Posted 300 ms after timeline or shuffle changes. Each new post first removes the pending
     * one, so a burst of changes runs it once.
     */
    val delayedUpdateRunnable = PlayerTask(this, 1)
    /**
     * Passed with the explicit order to the DefaultShuffleOrder that onPlayerError builds.
     */
    val shuffleSeed: Long = 42L
    /**
     * -1 means no item. updateCurrentIndex stores it, and initPlayer falls back on it for the
     * first player.
     */
    @JvmField var currentIndex = -1
    val pendingQueueManager = PendingTransferListener(pendingCommands)

    /**
     * Kotlin runs property initializers and init blocks in the order they appear, so every field
     * above is set before initPlayer reads it.
     */
    init {
        initPlayer()
    }

    /**
     * Builds the ExoPlayer and makes it currentPlayer. On the call from init, currentPlayer is
     * still null, so the switch block below runs. In that case the index and currentIndex are both
     * -1, positionMs stays C.TIME_UNSET and playWhenReady stays false. Because the playlist is
     * empty at construction, nothing is prepared.
     */
    fun initPlayer() {
        concatenatingMediaSource = ConcatenatingMediaSource()
        val loadControl = PlayerLoadControl()
        bufferConfig = loadControl
        // Rescale the buffer durations to a scale of 2
        val scale = loadControl.targetBufferSize
        val minBufferUnits = loadControl.minBufferUs / scale
        val maxBufferUnits = loadControl.maxBufferUs / scale
        loadControl.targetBufferSize = 2
        loadControl.minBufferUs = minBufferUnits * 2
        loadControl.maxBufferUs = 2 * maxBufferUnits
        val trackSelector = DefaultTrackSelector(context)
        val player = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setLoadControl(bufferConfig!!)
            .setHandleAudioBecomingNoisy(true)
            .build()
        exoPlayer = player
        mediaSessionHelper = MediaSessionHelper(this, player)
        player.addListener(this)
        exoPlayer?.addAnalyticsListener(PlayerAnalyticsListener())
        // PlayerDefaults.seekParameters is set once here and governs every later seek on this
        // player.
        exoPlayer?.setSeekParameters(PlayerDefaults.seekParameters)
        applyAudioAttributes(handleAudioFocus)
        val newPlayer: Player = exoPlayer!!
        if (currentPlayer !== newPlayer) {
            // The mode is read from exoPlayer and mapped through RepeatMode, then back to a Player
            // constant. ALL and ONE keep their values, and any other value becomes OFF.
            val exoRepeatMode = exoPlayer?.repeatMode
            val mode = if (exoRepeatMode == Player.REPEAT_MODE_ALL) {
                RepeatMode.ALL
            } else if (exoRepeatMode == Player.REPEAT_MODE_ONE) {
                RepeatMode.ONE
            } else {
                RepeatMode.OFF
            }
            val repeatMode = when (mode) {
                RepeatMode.ALL -> Player.REPEAT_MODE_ALL
                RepeatMode.ONE -> Player.REPEAT_MODE_ONE
                RepeatMode.OFF -> Player.REPEAT_MODE_OFF
            }
            var index = getCurrentIndex()
            val firstPlayer = currentPlayer == null && newPlayer == exoPlayer
            // Only for the very first player: when it reports index 0 or less, a saved
            // currentIndex above 0 is used instead.
            if (firstPlayer && index <= 0) {
                val savedIndex = currentIndex
                if (savedIndex > 0) {
                    index = savedIndex
                }
            }
            val previousPlayer = currentPlayer
            var positionMs = C.TIME_UNSET
            var playWhenReady = false
            // A previous player that has ended gives no position, so the seek starts the item from
            // its default position. Its play state is carried over only when this is not the first
            // player.
            if (previousPlayer != null && previousPlayer.playbackState != Player.STATE_ENDED) {
                positionMs = previousPlayer.currentPosition
                if (!firstPlayer) {
                    playWhenReady = previousPlayer.playWhenReady
                }
            }
            // This runs before currentPlayer is reassigned, so stopCurrentPlayer acts on the
            // outgoing player.
            stopCurrentPlayer()
            currentPlayer = newPlayer
            newPlayer.repeatMode = repeatMode
            if (currentPlayer === exoPlayer) {
                // With an empty playlist nothing is prepared, and seekTo would reject every index
                // anyway.
                if (playlist.size > 0) {
                    exoPlayer?.setMediaSource(concatenatingMediaSource)
                    exoPlayer?.prepare()
                    if (index != -1) {
                        seekTo(index, positionMs, playWhenReady)
                    }
                    if (playWhenReady) {
                        sessionPlayerBridge?.invalidate()
                    }
                }
            } else {
                if (index != -1) {
                    seekRemote(index, positionMs)
                }
                progressUpdater.l()
                PlaybackServiceHelper.notifyPlayerChanged(true)
                h_2.k(arrayOf<Any>())
            }
            // Every registered view controller is handed the new player.
            for (switcher in playerViewSwitchers) {
                switcher.updatePlayerView(currentPlayer == null, newPlayer)
            }
        }
        val speed = playbackSpeed
        if (speed > 0.0F) {
            currentPlayer?.setPlaybackParameters(PlaybackParameters(speed))
        }
    }

    /**
     * Returns -1 when there is no player.
     */
    fun getCurrentIndex(): Int = currentPlayer?.currentMediaItemIndex ?: -1

    /** The current item's duration in ms; C.TIME_UNSET while unknown. */
    val duration: Long get() = currentPlayer?.duration ?: C.TIME_UNSET

    /**
     * For the local player, returns exoPlayer's volume. Otherwise it returns the cast session's
     * volume. The result is 1.0 when Play Services is unavailable, when the availability check
     * throws, or when there is no cast session.
     */
    fun getVolume(): Float {
        var result = 1.0F
        if (currentPlayer == exoPlayer) {
            exoPlayer?.let {
                result = it.volume
            }
        } else {
            try {
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
                    return result
                }
            } catch (e: Throwable) {
                h_2.l()
                return result
            }
            val sessionManager = CastContext.getSharedInstance(context).sessionManager
            val castSession = sessionManager.currentCastSession
            if (castSession != null) {
                result = castSession.volume.toFloat()
            }
        }
        return result
    }

    /**
     * Mirrors getVolume. On the remote path, the call does nothing when Play Services is
     * unavailable, when the check throws, or when there is no cast session.
     */
    fun setVolume(volume: Float) {
        if (currentPlayer == exoPlayer) {
            exoPlayer?.volume = volume
        } else {
            try {
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
                    return
                }
            } catch (e: Throwable) {
                h_2.l()
                return
            }
            val sessionManager = CastContext.getSharedInstance(context).sessionManager
            val castSession = sessionManager.currentCastSession
            if (castSession != null) {
                castSession.volume = volume.toDouble()
            }
        }
    }

    /**
     * The constructor's audioSessionId is passed as the content type and flags as the usage. With
     * handleFocus set to true, ExoPlayer requests and abandons audio focus on its own as playback
     * starts and stops.
     */
    fun applyAudioAttributes(handleFocus: Boolean) {
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(audioSessionId)
            .setUsage(flags)
            .build()
        exoPlayer?.setAudioAttributes(audioAttributes, handleFocus)
    }

    /**
     * Maps ExoPlayer states to PlaybackState. Only BUFFERING, and READY with playWhenReady, skip
     * posting progressRunnable. For example, a pause gives READY with playWhenReady false, so
     * listeners get PAUSED and progressRunnable is posted to run 500 ms later.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        var scheduleStop = true
        val state: PlaybackState
        when (playbackState) {
            Player.STATE_IDLE -> {
                progressUpdater.l()
                state = PlaybackState.IDLE
            }
            Player.STATE_BUFFERING -> {
                state = PlaybackState.BUFFERING
                scheduleStop = false
            }
            Player.STATE_READY -> {
                if (playWhenReady) {
                    startProgressTimer()
                    // A run still pending from a recent pause is cancelled here, so it cannot fire
                    // after playback has resumed.
                    mainHandler.removeCallbacks(progressRunnable)
                    // Playing goes on in the background service, in the foreground (undone by
                    // progressRunnable once playback stops).
                    PlaybackServiceHelper.setActive(true)
                    state = PlaybackState.PLAYING
                    scheduleStop = false
                } else {
                    progressUpdater.l()
                    state = PlaybackState.PAUSED
                }
            }
            Player.STATE_ENDED -> {
                progressUpdater.l()
                state = PlaybackState.ENDED
            }
            else -> {
                progressUpdater.l()
                state = PlaybackState.UNKNOWN
            }
        }

        if (scheduleStop) {
            // Removing first keeps a single pending run, timed from the latest state change.
            mainHandler.removeCallbacks(progressRunnable)
            mainHandler.postDelayed(progressRunnable, 500L)
        }

        listeners.forEach { listener ->
            listener.onStateChanged(state)
        }
    }

    /**
     * This and the next two callbacks pass video events to every listener unchanged.
     */
    override fun onRenderedFirstFrame() {
        listeners.forEach { listener ->
            listener.onRenderedFirstFrame()
        }
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        listeners.forEach { listener ->
            listener.onSurfaceSizeChanged(width, height)
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        listeners.forEach { listener ->
            listener.onVideoSizeChanged(videoSize)
        }
    }

    /**
     * Buffering counts as playing when playWhenReady is set. isTransitioning forces false,
     * whatever the player's state.
     */
    fun isPlaying(): Boolean {
        val p = currentPlayer
        if (p != null) {
            val playWhenReady = p.playWhenReady
            if (playWhenReady && !isTransitioning) {
                if (currentPlayer?.playbackState == Player.STATE_READY) {
                    return true
                }
                if (currentPlayer?.playbackState == Player.STATE_BUFFERING) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Listeners get positions in play order, not playlist indices. For example, with
     * reversePlayOrder [1, 2, 0], a move from index 2 to index 0 reports (0, 1). forceCallback
     * reports even when the index has not changed. With triggerCallback false, the index is stored
     * but no listener is told.
     */
    fun updateCurrentIndex(index: Int, triggerCallback: Boolean, forceCallback: Boolean) {
        val oldIndex = currentIndex
        if (oldIndex != index || forceCallback) {
            currentIndex = index
            if (triggerCallback) {
                listeners.forEach { listener ->
                    listener.onIndexChanged(toShuffledIndex(oldIndex), toShuffledIndex(index))
                }
            }
        }
    }

    fun play() {
        // Listeners hear PLAYING at once, before the player's state callback arrives.
        // startProgressTimer starts the timer only if isPlaying already holds; otherwise the later
        // READY callback starts it.
        mediaSessionHelper?.setPlayWhenReady(true)
        if (currentPlayer === exoPlayer) startProgressTimer()

        listeners.forEach { listener ->
            listener.onStateChanged(PlaybackState.PLAYING)
        }
    }

    fun pause() {
        mediaSessionHelper?.setPlayWhenReady(false)
        // stopProgressTimer leaves the timer running while some listener still wants progress
        // updates.
        if (currentPlayer === exoPlayer) stopProgressTimer()
        mainHandler.removeCallbacks(progressRunnable)
        mainHandler.postDelayed(progressRunnable, 500L)

        listeners.forEach { listener ->
            listener.onStateChanged(PlaybackState.PAUSED)
        }
    }

    fun skipToPrevious() {
        // This goes to the item before the current one in play order (the first item stays where
        // it is) and keeps the play state. The shuffled target is bounds-checked because
        // playOrder can lag behind the source.
        val shuffleEnabled = exoPlayer?.shuffleModeEnabled ?: false
        val playWhenReady = currentPlayer?.playWhenReady ?: false
        if (shuffleEnabled) {
            if (playOrder.isNotEmpty()) {
                // Steps back one place in play order. For example, with playOrder [2, 0, 1] at
                // index 0, the shuffled position is 1, so the target is playOrder[0] = 2. At
                // position 0, or at -1 with no player, max(..., 0) picks the first item in play
                // order.
                val targetIndex = playOrder[maxOf(getShuffledIndex() - 1, 0)]
                if (targetIndex >= 0 && targetIndex < concatenatingMediaSource.size) {
                    seekTo(targetIndex, C.TIME_UNSET, playWhenReady)
                }
            }
        } else if (playlist.size > 0) {
            // From index 0 this seeks index 0 again, so the first item restarts.
            seekTo(maxOf(getCurrentIndex() - 1, 0), C.TIME_UNSET, playWhenReady)
        }
    }

    /** Goes to the next item in play order, keeping the play state; the last item stays. */
    fun skipToNext() {
        // nextMediaItemIndex follows the player's own repeat and shuffle modes. C.INDEX_UNSET
        // means there is no next item, and then nothing happens.
        val next = currentPlayer?.nextMediaItemIndex ?: C.INDEX_UNSET
        if (next != C.INDEX_UNSET) {
            seekTo(next, C.TIME_UNSET, currentPlayer?.playWhenReady ?: false)
        }
    }

    /**
     * Puts [items] into the playlist in place of what was there and starts at [startIndex]: the
     * path the download list's play action takes. Each uri becomes a media source of its kind
     * (a file, a content uri, an HLS playlist or a plain http stream).
     */
    fun loadItems(items: List<AudioItem>, startIndex: Int, playWhenReady: Boolean) {
        // After release, exoPlayer is null and the call returns before the playlist is touched.
        val player = exoPlayer ?: return
        val factory = DefaultMediaSourceFactory(context)
        playlist.clear()
        playlist.addAll(items)
        // A new source: clearing and refilling the one the player holds reaches its playback thread
        // after the player took the old timeline, and the start position is then lost.
        concatenatingMediaSource = ConcatenatingMediaSource()
        concatenatingMediaSource.addMediaSources(items.map {
            factory.createMediaSource(MediaItem.Builder().setUri(it.uri).setMediaId(it.id.toString()).build())
        })
        player.setMediaSource(concatenatingMediaSource)
        player.prepare()
        // The play order is rebuilt for the new items before the seek, so the index reported below
        // maps through the new order.
        updatePlayOrder()
        // The start is clamped to the list. For example, 7 with three items becomes 2, and an
        // empty list gives 0, which seekTo then rejects.
        seekTo(startIndex.coerceIn(0, maxOf(items.size - 1, 0)), C.TIME_UNSET, playWhenReady)
        // forceCallback makes listeners hear the starting index even when it equals the previous
        // one.
        updateCurrentIndex(getCurrentIndex(), true, true)
    }

    fun removeListener(listener: PlayerListener) {
        // Listeners are matched by equals. The timer stops only if no remaining listener wants
        // progress updates.
        listeners.remove(listener)
        stopProgressTimer()
    }

    /** Stops playback and empties the playlist; the player itself stays for the next items. */
    fun releaseCurrentPlayer() {
        // Pausing first tells listeners PAUSED and posts progressRunnable before the source is
        // cleared.
        pause()
        stopCurrentPlayer()
        playlist.clear()
        concatenatingMediaSource.clear()
        updatePlayOrder()
    }

    /**
     * Stops playback, tells each listener onRelease and then drops all listeners. It also detaches
     * the player from every view, so no view holds the released player. Afterwards exoPlayer,
     * currentPlayer and mediaSessionHelper are null, so methods that reach them through ?. do
     * nothing.
     */
    fun release() {
        h_2.k(arrayOf<Any>())
        volumeAnimator?.cancel()
        volumeAnimator = null
        currentPlayer?.playWhenReady = false
        listeners.forEach { listener ->
            listener.onRelease()
        }
        listeners.clear()
        playerViewSwitchers.forEach {
            it.playerView?.player = null
        }
        playerViewSwitchers.clear()
        pendingCommands.clear()
        progressUpdater.l()
        mediaSession?.release()
        metadataProvider?.listener = null
        sessionPlayerBridge?.setPlayer(null)
        mediaSessionConnector?.setPlayer(null)
        playlist.clear()
        concatenatingMediaSource.clear()
        progressUpdater.l()
        exoPlayer?.removeListener(this)
        exoPlayer?.release()
        sessionPlayerBridge = null
        mediaSessionConnector = null
        exoPlayer = null
        mediaSessionHelper = null
        currentPlayer = null
    }

    fun removePlayerView(playerViewSwitcher: PlayerViewController) {
        // Removal is by identity, so an equal but different controller stays registered.
        playerViewSwitchers.removeAll { it === playerViewSwitcher }
        playerViewSwitcher.playerView?.player = null
    }

    fun seekRemote(index: Int, positionMs: Long) {
        playlist.isEmpty()
    }

    /**
     * An index outside the playlist, or no player, is ignored without notice. Any throwable from
     * the session helper is caught, so a failed seek leaves the player where it was.
     */
    fun seekTo(index: Int, positionMs: Long, playWhenReady: Boolean) {
        if (currentPlayer != null && index >= 0 && index < playlist.size) {
            val player = currentPlayer
            if (player !== exoPlayer) {
                seekRemote(index, positionMs)
            } else {
                if (currentPlayer === exoPlayer) {
                    // Re-prepare when nothing is loaded yet
                    if (exoPlayer?.currentTimeline?.isEmpty == true ||
                        currentPlayer?.playbackState == Player.STATE_IDLE
                    ) {
                        exoPlayer?.setMediaSource(concatenatingMediaSource)
                        exoPlayer?.prepare()
                    }
                }
                try {
                    mediaSessionHelper?.setPlayWhenReady(playWhenReady)
                    mediaSessionHelper?.seekTo(index, positionMs)
                } catch (e: Throwable) {
                    h_2.f()
                }
            }
        }
    }

    fun setRepeatAll() {
        val repeatMode = RepeatMode.ALL
        exoPlayer?.repeatMode = Player.REPEAT_MODE_ALL
        // Listeners are told only about ALL, the one mode this method sets.
        listeners.forEach { listener ->
            listener.onRepeatModeChanged(repeatMode)
        }
    }

    fun animateVolume(
        targetVolume: Float,
        animate: Boolean = true,
        durationMs: Long = 1000L,
        onCancel: (() -> Unit)? = null,
        onEnd: (() -> Unit)? = null
    ) {
        // Cancelling a running animator fires its cancel and end listeners before the new target
        // takes over.
        volumeAnimator?.cancel()
        // Without animation, the volume changes at once and onEnd runs. onCancel is never called
        // on this path.
        if (!animate) {
            setVolume(targetVolume)
            onEnd?.invoke()
            volumeAnimator = null
        } else {
            // The ramp starts from the current volume. For example, going from 0.2 to 1.0 over the
            // default 1000 ms covers 0.8 in one second.
            val animator = ValueAnimator.ofFloat(getVolume(), targetVolume)
            volumeAnimator = animator
            animator.duration = durationMs
            animator.addUpdateListener(VolumeUpdateListener(this, 0))
            animator.addListener(AnimatorEndCallbacks(this, onEnd, onCancel))
            animator.start()
        }
    }

    fun stopCurrentPlayer() {
        // A stop goes to the session helper only when the local player is current. The service
        // helper is notified in both cases.
        if (currentPlayer === exoPlayer) {
            mediaSessionHelper?.stop()
            progressUpdater.l()
        }
        PlaybackServiceHelper.notifyPlayerChanged(true)
    }

    fun addListener(listener: PlayerListener) {
        // Duplicates, judged by equals, are ignored. A new listener immediately gets the current
        // play-order position as both old and new value, so it matches the current state without
        // waiting for a change.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            listener.onIndexChanged(getShuffledIndex(), getShuffledIndex())
            startProgressTimer()
        }
    }

    fun restoreVolume() {
        // The flag is cleared even when the volume is already full. A fade to 1.0 is started only
        // when the volume is below that.
        mediaSessionHelper?.volumeLowered = false
        if (getVolume() < 1.0F) {
            animateVolume(1.0F)
        }
    }

    fun addPlayerView(playerViewSwitcher: PlayerViewController) {
        // A new controller gets the current player and, when the index lies within the playlist,
        // that item's artwork. A controller already registered is left as it is.
        if (!playerViewSwitchers.contains(playerViewSwitcher)) {
            playerViewSwitchers.add(playerViewSwitcher)
            currentPlayer?.let {
                playerViewSwitcher.updatePlayerView(false, it)
            }
            val index = getCurrentIndex()
            if (index >= 0 && index < playlist.size) {
                loadArtwork(playlist[index], index, playerViewSwitcher)
            }
        }
    }

    fun loadArtwork(item: AudioItem, index: Int, playerViewSwitcher: PlayerViewController?) {
        val artwork = item.artwork
        // No request is made when the item has no artwork, or when there is no registered
        // controller and none is passed in.
        if (artwork != null && (playerViewSwitchers.isNotEmpty() || playerViewSwitcher != null)) {
            Glide.with(context).asBitmap().load(artwork).centerCrop()
                .into(PlayerArtworkTarget(index, this, playerViewSwitcher, item))
        }
    }

    /**
     * Without a player, the order is empty. Without shuffle, it is the identity 0 until the
     * playlist size. With shuffle and a non-empty timeline, it follows the timeline's shuffled
     * window order from its first window. With shuffle and an empty timeline, the previous order
     * is kept, or an identity order is built when there was none.
     */
    fun updatePlayOrder() {
        val player = currentPlayer
        val order: IntArray
        if (player == null) {
            order = IntArray(0)
        } else {
            val shuffleEnabled = exoPlayer?.shuffleModeEnabled ?: false
            if (shuffleEnabled) {
                if (player.currentTimeline.isEmpty) {
                    var current = playOrder
                    if (current.isEmpty()) {
                        current = IntArray(playlist.size) { it }
                    }
                    order = current
                } else {
                    val size = playlist.size
                    order = IntArray(size)
                    val timeline = player.currentTimeline
                    var windowIndex = timeline.getFirstWindowIndex(true)
                    var i = 0
                    while (windowIndex != C.INDEX_UNSET && i < size) {
                        order[i] = windowIndex
                        windowIndex = timeline.getNextWindowIndex(windowIndex, Player.REPEAT_MODE_OFF, true)
                        i++
                    }
                }
            } else {
                order = IntArray(playlist.size) { it }
            }
        }
        playOrder = order
        val reverse = IntArray(order.size)
        for (i in order.indices) {
            // Inverts the order. For example, order [2, 0, 1] gives reverse [1, 2, 0].
            reverse[order[i]] = i
        }
        reversePlayOrder = reverse
    }

    fun startProgressTimer() {
        // Needs playback to be active and at least one listener that wants progress updates. When
        // keepServiceInBackground is off and a notification manager exists, it also needs the
        // service's own process to be in the foreground or more important, which is a lower
        // importance number.
        if (isPlaying()) {
            var allowed = true
            if (!keepServiceInBackground && sessionPlayerBridge != null) {
                val service = AudioPlayerService.instance
                val info = service?.findOwnProcessInfo()
                allowed = info != null &&
                        info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
            if (allowed && listeners.any { it.wantsProgressUpdates() }) {
                if (progressUpdater.G != null) {
                    return
                }
                // G is checked again inside the lock, so two callers racing past the first check
                // still start only one Timer. It ticks at once and then every 300 ms.
                synchronized(progressUpdater) {
                    if (progressUpdater.G == null) {
                        val timer = Timer()
                        progressUpdater.G = timer
                        timer.scheduleAtFixedRate(DispatchTask(progressUpdater, 0), 0L, 300L)
                    }
                }
                h_2.k(arrayOf<Any>())
                return
            }
        }
        progressUpdater.l()
        h_2.k(arrayOf<Any>())
    }

    fun stopProgressTimer() {
        if (listeners.none { it.wantsProgressUpdates() }) {
            progressUpdater.l()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Every error reaches the listeners. Recovery runs only for the local player, while
        // playWhenReady is set, and only for source errors.
        listeners.forEach { listener ->
            listener.onError(error)
        }
        val player = currentPlayer
        if (player != null) {
            val exo = exoPlayer
            if (player === exo && exo != null && exo.playWhenReady &&
                error is ExoPlaybackException && error.type == ExoPlaybackException.TYPE_SOURCE
            ) {
                if (currentPlayer!!.nextMediaItemIndex != C.INDEX_UNSET) {
                    val shuffledIndex = toShuffledIndex(currentPlayer!!.currentMediaItemIndex)
                    // Skips ahead only when a next item exists and the current play-order position
                    // is not the last one.
                    if (shuffledIndex < playlist.size - 1) {
                        val nextPlayer = currentPlayer
                        if (nextPlayer != null) {
                            val nextIndex = nextPlayer.nextMediaItemIndex
                            val shuffleEnabled = exoPlayer?.shuffleModeEnabled ?: false
                            val order: IntArray
                            if (shuffleEnabled) {
                                var isIdentity = true
                                // An empty playOrder also counts as the identity order.
                                for (i in playOrder.indices) {
                                    if (i != playOrder[i]) {
                                        isIdentity = false
                                        break
                                    }
                                }
                                if (isIdentity) {
                                    // Build a random permutation of the playlist
                                    val size = playlist.size
                                    val shuffled = IntArray(size)
                                    // Builds the permutation one slot at a time: each new value i
                                    // swaps into a random earlier slot j. For example, with size 3
                                    // and draws j = 0, 0, 1, the array goes [0], then [1, 0], then
                                    // [1, 2, 0].
                                    for (i in 0 until size) {
                                        val j = kotlin.random.Random.nextInt(i + 1)
                                        shuffled[i] = shuffled[j]
                                        shuffled[j] = i
                                    }
                                    order = shuffled
                                } else {
                                    order = playOrder
                                }
                            } else {
                                order = playOrder
                            }
                            // copyOf keeps later changes to playOrder out of this shuffle order.
                            val shuffleOrder = ShuffleOrder.DefaultShuffleOrder(order.copyOf(), shuffleSeed)
                            stopCurrentPlayer()
                            // Shuffle is switched off before the source is re-prepared. With false
                            // as the second argument, setMediaSource keeps the current position.
                            // ShuffleRestoreRunnable gets the order and the next index 300 ms
                            // later.
                            if (shuffleEnabled) {
                                exoPlayer?.playWhenReady = false
                                exoPlayer?.shuffleModeEnabled = false
                                exoPlayer?.setMediaSource(concatenatingMediaSource, false)
                                exoPlayer?.prepare()
                                // Posts on the calling thread's looper, or on the main looper when
                                // that thread has none.
                                val looper = Looper.myLooper() ?: Looper.getMainLooper()
                                Handler(looper).postDelayed(
                                    ShuffleRestoreRunnable(this, shuffleEnabled, shuffleOrder, nextIndex),
                                    300L
                                )
                                return
                            }
                            exoPlayer?.setMediaSource(concatenatingMediaSource)
                            exoPlayer?.prepare()
                            seekTo(nextIndex, C.TIME_UNSET, true)
                        }
                        return
                    }
                }
                // With no next item, or at the last play-order position, the same item is
                // re-prepared from its default position in a paused state, and listeners are told
                // onPlaybackRecovered.
                val index = getCurrentIndex()
                currentPlayer?.playWhenReady = false
                exoPlayer?.setMediaSource(concatenatingMediaSource)
                exoPlayer?.prepare()
                exoPlayer?.seekTo(index, C.TIME_UNSET)
                listeners.forEach { listener ->
                    listener.onPlaybackRecovered()
                }
            }
        }
    }

    fun getShuffledIndex(): Int = run {
        // Returns -1 without a player, and also when the index is outside reversePlayOrder.
        if (currentPlayer == null) -1 else toShuffledIndex(getCurrentIndex())
    }

    fun toShuffledIndex(originalIndex: Int): Int = run {
        if (originalIndex in 0 until reversePlayOrder.size) reversePlayOrder[originalIndex] else -1
    }

    /**
     * Cast progress reports go to every listener as they arrive.
     */
    override fun onProgressUpdated(position: Long, duration: Long) {
        listeners.forEach {
            it.onProgress(position, duration)
        }
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // A burst of changes within 300 ms collapses into one run of delayedUpdateRunnable.
        if (reason == Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED || timelineChangePending) {
            delayedHandler.removeCallbacks(delayedUpdateRunnable)
            delayedHandler.postDelayed(delayedUpdateRunnable, 300L)
        }
    }

    /**
     * Returns null when no drawable is found. A BitmapDrawable whose bitmap already matches its
     * intrinsic size returns that same bitmap object; otherwise a scaled copy is returned. Other
     * drawables are drawn into a new ARGB_8888 bitmap at their intrinsic size. A drawable without
     * an intrinsic size reports -1, which Bitmap.createBitmap rejects with an exception.
     */
    fun drawableToBitmap(resId: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, resId)
        val bitmap: Bitmap?
        if (drawable != null) {
            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight
            if (drawable is BitmapDrawable) {
                if (drawable.bitmap == null) {
                    throw IllegalArgumentException("bitmap is null")
                }
                bitmap = if (intrinsicWidth == drawable.bitmap.width &&
                    intrinsicHeight == drawable.bitmap.height
                ) {
                    drawable.bitmap
                } else {
                    Bitmap.createScaledBitmap(drawable.bitmap, intrinsicWidth, intrinsicHeight, true)
                }
            } else {
                val bounds = drawable.bounds
                val left = bounds.left
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom
                bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                drawable.draw(Canvas(bitmap))
                // The original bounds are restored, so drawing here does not move the drawable
                // wherever else it is used.
                drawable.setBounds(left, top, right, bottom)
            }
        } else {
            bitmap = null
        }
        return bitmap
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // Only automatic transitions and seeks update the index. Since forceCallback is false,
        // listeners are told only when the index actually changes.
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION || reason == Player.DISCONTINUITY_REASON_SEEK) {
            getCurrentIndex()
            if (currentPlayer != null) {
                updateCurrentIndex(getCurrentIndex(), true, false)
            }
        }
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        // Listeners hear the new mode at once, while the play-order update scheduled here is still
        // 300 ms away.
        timelineChangePending = true
        delayedHandler.removeCallbacks(delayedUpdateRunnable)
        delayedHandler.postDelayed(delayedUpdateRunnable, 300L)
        listeners.forEach { listener ->
            listener.onShuffleModeChanged(shuffleModeEnabled)
        }
    }
}
