/*
 * Routes calls from many unrelated interfaces to a single wrapped object, casting target to
 * whatever type the called method needs. The areas covered are HLS download state, Matroska
 * element parsing, WebView provider boundary wrapping, ContentInfo accessors, byte-stream reading,
 * measurement logging, crash reporting and a few helpers. A method that uses target throws
 * ClassCastException when target holds some other type, so the constructor chosen decides which
 * methods can be called. The three Matroska methods share parse state stored on the
 * MatroskaReader: a track or cue point opened in onSegmentElement is what onEbmlUnsignedValue and
 * parseBlock later fill in. Each HLS callback updates the matching pending entry, stores it and
 * then passes the event on to the manager's listeners.
 */
package app.bridge

import app.action.DeferredAction
import android.content.ClipData
import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.webkit.WebView
import androidx.work.impl.WorkDatabase
import boundary.BoundaryCaster
import builder.TaskBuilder
import com.code.app.downloader.hls.HlsDownloadCallback
import com.code.app.downloader.hls.HlsDownloadManager
import com.code.app.downloader.manager.DownloadManager2
import com.code.app.downloader.manager.DownloadStatusUpdater
import com.code.app.downloader.model.DownloadStatus
import com.code.app.view.more.MoreTabFragment
import com.code.data.model.webview.WebViewResult
import com.google.android.exoplayer2.ParserException
import concurrent.NamedThreadFactory
import config.RequestConfig
import crash.ExceptionReporter
import crash.ReportTask
import crash.TaskAwaiter
import dbhelper.DatabaseOpenHelper
import app.downloader.dao.Download
import downloader.DownloadDao
import app.download.tasks.AdConfig
import app.download.tasks.DownloadObserverHub
import extractor.EncryptionData
import extractor.ExtractorInput
import extractor.UnseekableMap
import app.factory.WebViewResultMapper
import functions.ValueFunction
import json.Serializer
import json.SerializerConfig
import layout.BoundsJson
import loader.AssetDataFetcher
import loader.AssetFileFetcher
import loader.AssetOpener
import loader.FetchRequest
import loader.FetcherFactory
import loader.ThrottlePolicy
import matroska.MatroskaReader
import matroska.TrackEntry
import app.measurement2.EventLogger
import measurement.MeasurementHost
import app.measurement2.MeasurementService2
import app.measurement2.TaskDispatcher
import media.LongList
import media.StateChecks
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONObject
import app.playlist.PlaylistRetryHandler
import query.QueryBuilder
import repository.RepositoryFactory
import request.ClipboardHelper
import sql.SqlConnection
import sql.SqlDriver
import stream.ByteStreamInput
import stream.EndOfStreamException
import text.StringUtils
import video.ColorMapper
import webview.WebkitProviderFactory
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger

// Shared adapter; [kind] tells which object [target] holds and selects the behaviour of apply and toString.
class CallbackRouter(@JvmField val target: Any, @JvmField val kind: Int) :
    EventLogger, FetcherFactory, AssetOpener, WebkitProviderFactory, ByteStreamInput,
    ValueFunction, RepositoryFactory, androidx.core.view.h_2, SqlDriver, HlsDownloadCallback {

    companion object {
        /**
         * Volatile, so a router stored here by one thread is seen by other threads without extra
         * locking.
         */
        @JvmField
        @Volatile
        var sInstance: CallbackRouter? = null

        /**
         * Builds the object held by routers made through the kind-only constructor. Kind 1 gets
         * the two-int buffer that getViewBounds fills with screen coordinates, kind 14 gets a
         * ThrottlePolicy and kind 15 a ConcurrentHashMap. Every other kind gets a HashSet, which
         * is what getUnmodifiableItems expects.
         */
        private fun createTarget(kind: Int): Any {
            return when (kind) {
                1 -> IntArray(2)
                14 -> ThrottlePolicy(3, 500L)
                15 -> {
                    val map = ConcurrentHashMap<Any, Any>()
                    AtomicInteger(0)
                    map
                }
                else -> HashSet<Any>()
            }
        }
    }

    /**
     * Wraps the helper's e field under kind 3; the cast throws ClassCastException if that field
     * holds another type.
     */
    constructor(iapHelper: com.limurse.iap.b_2) : this(
        iapHelper.e as com.google.android.gms.internal.play_billing.e_2, 3
    )

    /**
     * Shows one of two string resources: the first when i is positive, the second for zero or a
     * negative value. Nothing happens when the fragment has no context, for example once it is
     * detached.
     */
    fun showResultMessage(i: Int) {
        val moreTabFragment = target as MoreTabFragment
        if (i > 0) {
            moreTabFragment.context?.let {
                androidx.work.impl.r_2.p(it, 2131952151)
            }
        } else {
            moreTabFragment.context?.let {
                androidx.work.impl.r_2.p(it, 2131952141)
            }
        }
    }

    /**
     * Synchronising on the reporter makes crashes from several threads report one at a time. The
     * report work runs as a ReportTask on the settings provider, and the crashing thread blocks in
     * TaskAwaiter.await until that task finishes. A TimeoutException or any other exception from
     * the wait is only logged, so those failures do not leave this method.
     */
    fun handleUncaughtException(observerHub: DownloadObserverHub, thread: Thread, ex: Throwable) {
        val reporter = target as ExceptionReporter
        synchronized(reporter) {
            val message = "Handling uncaught exception \"$ex\" from thread ${thread.name}"
            // Debug level; the message string is built before this check even when it is not
            // logged.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            // The time is taken on the crashing thread before submission, so ReportTask gets the
            // moment of handling rather than the moment the task starts running.
            val currentTimeMillis = System.currentTimeMillis()
            val value = reporter.settingsProvider.submit(ReportTask(reporter, currentTimeMillis, ex, thread, observerHub))
            try {
                TaskAwaiter.await(value)
            } catch (e2: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e3: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e3)
            }
        }
    }

    /**
     * Handles the start of a master element, where i is the element id, j its content position and
     * k its content size. It resets per-element state on the reader before child values arrive
     * through onEbmlUnsignedValue and parseBlock. Ids without a branch are ignored.
     */
    @Throws(ParserException::class)
    fun onSegmentElement(i: Int, j: Long, k: Long) {
        val matroskaReader = target as MatroskaReader
        // The reader's output must be set before any element is handled; the 524531317 branch
        // writes its seek map to it.
        StateChecks.checkNotNull(matroskaReader.output)
        when (i) {
            160 -> {
                matroskaReader.blockHasReferenceBlock = false
                matroskaReader.discardPadding = 0L
            }
            174 -> {
                // A new track gets these defaults so fields missing from the file still hold known
                // values. Sizes, colour and chromaticity data start at -1, and audio starts at one
                // channel at 8000 Hz with language eng.
                val track = TrackEntry()
                track.pixelWidth = -1
                track.pixelHeight = -1
                track.displayWidth = -1
                track.displayHeight = -1
                track.displayUnit = 0
                track.projectionType = -1
                track.projectionPoseYaw = 0.0f
                track.projectionPosePitch = 0.0f
                track.projectionPoseRoll = 0.0f
                track.projectionData = null
                track.stereoMode = -1
                track.hasColorInfo = false
                track.colorTransfer = -1
                track.colorSpace = -1
                track.colorRange = -1
                track.maxContentLuminance = 1000
                track.maxFrameAverageLuminance = 200
                track.primaryRChromaticityX = -1.0f
                track.primaryRChromaticityY = -1.0f
                track.primaryGChromaticityX = -1.0f
                track.primaryGChromaticityY = -1.0f
                track.primaryBChromaticityX = -1.0f
                track.primaryBChromaticityY = -1.0f
                track.whitePointChromaticityX = -1.0f
                track.whitePointChromaticityY = -1.0f
                track.maxMasteringLuminance = -1.0f
                track.minMasteringLuminance = -1.0f
                track.channelCount = 1
                track.bitDepth = -1
                track.sampleRate = 8000
                track.codecDelayNs = 0L
                track.seekPreRollNs = 0L
                track.flagDefault = true
                track.language = "eng"
                matroskaReader.currentTrack = track
            }
            // Cleared per cue point so that only the first cluster position of the cue is
            // recorded; see id 241 in onEbmlUnsignedValue.
            187 -> matroskaReader.seenClusterPositionForCurrentCuePoint = false
            19899 -> {
                matroskaReader.seekEntryId = -1
                matroskaReader.seekEntryPosition = -1L
            }
            20533 -> {
                // requireTrack is given the element id and runs before currentTrack is touched, so
                // a value found outside a track entry reaches that check first.
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.hasContentEncryption = true
            }
            21968 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.hasColorInfo = true
            }
            408125543 -> {
                // A second Segment is accepted only at the same content position. For example, 48
                // followed by 48 passes, but 48 followed by 9000 throws.
                val j1 = matroskaReader.segmentContentPosition
                if (j1 != -1L && j1 != j) {
                    throw ParserException.createForMalformedContainer("Multiple Segment elements not supported", null)
                }
                matroskaReader.segmentContentPosition = j
                matroskaReader.segmentContentSize = k
            }
            475249515 -> {
                // New lists start a new cue index; ids 179 and 241 in onEbmlUnsignedValue append
                // times and cluster positions to them.
                matroskaReader.cueTimesUs = LongList()
                matroskaReader.cueClusterPositions = LongList()
            }
            524531317 -> {
                // Runs only until a seek map has been output. If seeking to the cues is enabled
                // and their position is known, seekForCues is set and the map waits. Otherwise an
                // unseekable map carrying durationUs is output, and haveOutputSeekMap keeps this
                // branch from running again.
                if (!matroskaReader.haveOutputSeekMap) {
                    if (matroskaReader.seekForCuesEnabled && matroskaReader.cuesContentPosition != -1L) {
                        matroskaReader.seekForCues = true
                    } else {
                        matroskaReader.output.seekMap(UnseekableMap(matroskaReader.durationUs))
                        matroskaReader.haveOutputSeekMap = true
                    }
                }
            }
        }
    }

    /**
     * Hands the changed record to the DAO held as target.
     */
    fun onDownloadInfoChanged(downloadInfo: Download) {
        (target as DownloadDao).upsert(downloadInfo)
    }

    fun getServiceInstance(): ServiceApi {
        return (target as ServiceProxy).getService() as ServiceApi
    }

    /**
     * Returns true only when appId is empty and the logger's tag is loggable at debug level; a
     * non-empty appId always gives false. ensureLogger runs first because the logger's tag is read
     * straight after it.
     */
    fun isLoggingEnabled(): Boolean {
        val appMeasurementSdk = target as MeasurementService2
        if (TextUtils.isEmpty(appMeasurementSdk.appId)) {
            val logger = appMeasurementSdk.logger
            MeasurementService2.ensureLogger(logger)
            if (Log.isLoggable(logger.tag(), 3)) {
                return true
            }
        }
        return false
    }

    /**
     * Flags of the wrapped ContentInfo; q, r and b read the same object.
     */
    override fun Y(): Int {
        return (target as ContentInfo).flags
    }

    /**
     * The matching pending entry is marked PAUSED and saved at once through saveEntities, not
     * through scheduleFlush. Each listener's manager that has an update for i gets a CANCELLED
     * notification followed by persistUpdates. Managers without an update for i are skipped.
     */
    override fun onCancelled(i: Int) {
        val hlsDownloadManager = target as HlsDownloadManager
        hlsDownloadManager.pendingQueue.firstOrNull { it.id == i }?.let {
            it.status = "PAUSED"
            HlsDownloadManager.saveEntities(hlsDownloadManager, arrayOf(it))
        }
        // Pending tasks are started after the entry has been saved.
        hlsDownloadManager.startPendingTasks()
        for (downloadStatusUpdater in hlsDownloadManager.listeners as ArrayList<DownloadStatusUpdater>) {
            val downloadManager = downloadStatusUpdater.manager
            val downloadUpdate = downloadManager.findUpdate(i)
            if (downloadUpdate != null) {
                DownloadManager2.notifyListeners(downloadManager, DownloadStatus.CANCELLED, downloadUpdate)
                downloadManager.persistUpdates()
            }
        }
    }

    /**
     * Kind 21 maps a WebViewResult to a media file. Every other kind takes t as a QueryBuilder and
     * returns a select of root and RETRY_LOGGED ordered by RETRY_INCREMENTAL, so an argument of
     * another type ends in ClassCastException.
     */
    override fun apply(t: Any?): Any? {
        when (kind) {
            21 -> {
                return WebViewResultMapper.toMediaFile(t as WebViewResult)
            }
            else -> {
                val loggedQuery = t as QueryBuilder
                return loggedQuery.select(QueryBuilder.root(), PlaylistRetryHandler.RETRY_LOGGED)
                    .orderBy(PlaylistRetryHandler.RETRY_INCREMENTAL)
            }
        }
    }

    override fun b(): ClipData {
        return (target as ContentInfo).clip
    }

    /**
     * Big-endian. Kotlin evaluates the left operand first, so the first byte read becomes the high
     * byte: 0x12 then 0x34 gives 0x1234, which is 4660. If the stream ends on either read,
     * readUnsignedByte throws EndOfStreamException.
     */
    @Throws(IOException::class)
    override fun readUnsignedShort(): Int {
        return (readUnsignedByte().toInt() shl 8) or readUnsignedByte().toInt()
    }

    /**
     * A null view gives all-zero bounds. Otherwise the kind-1 IntArray(2) is reused as the buffer
     * for getLocationOnScreen and is overwritten on each call. Its entries become x and y, paired
     * with the view's width and height.
     */
    fun getViewBounds(view: View?): JSONObject {
        if (view == null) return BoundsJson.toJson(0, 0, 0, 0)
        val i1 = view.width
        val i2 = view.height
        val l = target as IntArray
        view.getLocationOnScreen(l)
        return BoundsJson.toJson(l[0], l[1], i1, i2)
    }

    /**
     * Passes the provider's result through BoundaryCaster to get the requested interface type;
     * getStatics and getWebkitToCompatConverter do the same for their objects.
     */
    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface? {
        return BoundaryCaster.castTo(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        ) as WebViewProviderBoundaryInterface?
    }

    /**
     * Marks the entry PROCESSING and changed, and leaves the write to scheduleFlush. Listeners
     * whose manager has an update for i get PROCESSING followed by persistUpdates.
     */
    override fun onProcessing(i: Int) {
        val hlsDownloadManager = target as HlsDownloadManager
        hlsDownloadManager.pendingQueue.firstOrNull { it.id == i }?.let {
            it.status = "PROCESSING"
            it.changed = true
            hlsDownloadManager.scheduleFlush(it)
        }
        for (downloadStatusUpdater in hlsDownloadManager.listeners as ArrayList<DownloadStatusUpdater>) {
            val downloadManager = downloadStatusUpdater.manager
            val downloadUpdate = downloadManager.findUpdate(i)
            if (downloadUpdate != null) {
                DownloadManager2.notifyListeners(downloadStatusUpdater.manager, DownloadStatus.PROCESSING, downloadUpdate)
                downloadManager.persistUpdates()
            }
        }
    }

    /**
     * Skips up to the requested number of bytes and returns how many were actually skipped; a
     * negative request returns 0. When skip makes no progress, one byte is read instead, so the
     * loop still advances on streams whose skip returns 0 and stops at end of stream. For example,
     * asking for 10 with 4 bytes left returns 4.
     */
    @Throws(IOException::class)
    override fun skipBytes(bytes: Long): Long {
        if (bytes < 0) return 0
        var remaining = bytes
        val src = target as InputStream

        while (remaining > 0) {
            val skipped = src.skip(remaining)
            if (skipped > 0) {
                remaining -= skipped
            } else {
                // Проверяем, достигли ли мы конца файла
                if (src.read() == -1) break
                // The single byte read above counts as one skipped byte.
                remaining--
            }
        }
        return bytes - remaining
    }

    /**
     * The ERROR status is written through scheduleFlush, and startPendingTasks lets queued
     * downloads begin. Unlike the other status callbacks, listeners get onError directly with the
     * throwable and the id.
     */
    override fun onError(e: Throwable, i: Int) {
        val hlsDownloadManager = target as HlsDownloadManager
        hlsDownloadManager.pendingQueue.firstOrNull { it.id == i }?.let {
            it.status = "ERROR"
            hlsDownloadManager.scheduleFlush(it)
        }
        hlsDownloadManager.startPendingTasks()
        for (downloadStatusUpdater in hlsDownloadManager.listeners) {
            downloadStatusUpdater.onError(e, i)
        }
    }

    /**
     * Wraps the writable database of the helper given to the kind-27 constructor.
     */
    override fun openDatabase(fileName: String): SqlConnection {
        return androidx.room.driver.a_2((target as DatabaseOpenHelper).writableDatabase)
    }

    override fun getStatics(): StaticsBoundaryInterface? {
        return BoundaryCaster.castTo(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getStatics()
        ) as StaticsBoundaryInterface?
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface? {
        return BoundaryCaster.castTo(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getWebkitToCompatConverter()
        ) as WebkitToCompatConverterBoundaryInterface?
    }

    /**
     * Returned as it is, without the BoundaryCaster step the other provider methods use.
     */
    override fun getSupportedFeatures2(): Array<String?> {
        return (target as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    /**
     * Returns a value from 0 to 255 as a Short. A -1 from the stream means end of input and
     * becomes EndOfStreamException instead of a value.
     */
    @Throws(IOException::class)
    override fun readUnsignedByte(): Short {
        val read = (target as InputStream).read()
        if (read == -1) throw EndOfStreamException()
        return read.toShort()
    }

    /**
     * Reads into buffer from index 0 until length bytes have arrived or the stream ends, and
     * returns the count; the count is short only at end of stream. It throws only when nothing at
     * all was read, and length 0 returns 0 because lastRead stays 0. For example, length 8 with 5
     * bytes left returns 5, and the next call throws.
     */
    @Throws(IOException::class)
    override fun readFully(length: Int, buffer: ByteArray): Int {
        var totalRead = 0
        var lastRead = 0

        while (totalRead < length) {
            lastRead = (target as InputStream).read(buffer, totalRead, length - totalRead)
            if (lastRead == -1) break
            totalRead += lastRead
        }

        // Если прочитано 0 байт и мы достигли конца потока (lastRead == -1), кидаем ошибку
        if (totalRead == 0 && lastRead == -1) throw EndOfStreamException()

        return totalRead
    }

    /**
     * Opens assets through AssetDataFetcher with mode 0, passing this router as the factory
     * argument.
     */
    override fun openAssetFile(fetchRequest: FetchRequest): AssetFileFetcher {
        return AssetDataFetcher(0, target as AssetManager, this)
    }

    /**
     * Handles a download whose output file now exists. The entry becomes COMPLETED with its path
     * and uri only when the path is non-empty and does not contain /Android/data/ plus the package
     * name; otherwise only changed is set before scheduleFlush. Whatever happens to the entry, the
     * id is then removed from activeQueue under the manager's lock, and pending tasks are started.
     */
    override fun onFileCreated(i: Int, uri: Uri?, str: String?, j: Long) {
        val hlsDownloadManager = target as HlsDownloadManager
        hlsDownloadManager.pendingQueue.firstOrNull { it.id == i }?.let {
            it.changed = true
            if (str != null && str.isNotEmpty()) {
                val context = hlsDownloadManager.context
                // For example, a path under /Android/data/<package>/files fails this check, so the
                // entry is not marked complete and listeners are not told.
                if (!StringUtils.containsText(str, "/Android/data/${context.packageName}", true)) {
                    it.status = "COMPLETED"
                    it.filePath = str
                    uri?.let { uri2 ->
                        it.fileUri = uri2.toString()
                    }
                    // Only a positive size overwrites the counters, so 0 or -1 keeps the earlier
                    // progress values.
                    if (j > 0) {
                        it.bytesDone = j
                        it.totalBytes = j
                    }
                    for (downloadStatusUpdater in hlsDownloadManager.listeners as ArrayList<DownloadStatusUpdater>) {
                        val downloadManager = downloadStatusUpdater.manager
                        val downloadUpdate = downloadManager.findUpdate(i)
                        if (downloadUpdate != null) {
                            uri?.let { uri22 ->
                                downloadUpdate.setUri(uri22)
                            }
                            if (str.isNotEmpty()) {
                                downloadUpdate.setFilePath(str)
                            }
                            // completeDownload runs once for each listener whose manager has an
                            // update for i.
                            DownloadManager2.completeDownload(downloadManager, downloadUpdate)
                        }
                    }
                }
            }
            hlsDownloadManager.scheduleFlush(it)
        }
        // Holds the manager's lock while iterating, so removal through the iterator is serialised
        // with other code that locks the manager. Every active entry with this id is removed, not
        // only the first.
        synchronized(hlsDownloadManager) {
            val iterator = hlsDownloadManager.activeQueue.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().downloadId == i) iterator.remove()
            }
        }
        hlsDownloadManager.startPendingTasks()
    }

    /**
     * Without an app id the event is dropped, and an _err entry is logged when a measurement
     * service exists.
     */
    override fun logEvent(bundle: Bundle?, str: String?) {
        val empty = TextUtils.isEmpty(str)
        val measurementHost = target as MeasurementHost
        if (empty) {
            measurementHost.measurementService?.let {
                val logger = it.logger
                MeasurementService2.ensureLogger(logger)
                logger.errorLogger.log("_err", "AppId not known when logging event")
            }
            return
        }
        // Events with an app id are dispatched on the host's executor, not run on the caller's
        // thread. The bundle goes as Any so that the (second, first, third) constructor takes it:
        // kind 10 reads the router from second.
        measurementHost.getExecutor().execute(TaskDispatcher(this, str, bundle as Any, 10))
    }

    /**
     * Builds a Glide asset fetcher for the given path from the manager passed in; target is not
     * read here.
     */
    override fun createAssetFetcher(assetManager: AssetManager, str: String?): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.j(assetManager, str, 1)
    }

    /**
     * f is the completed fraction: 1 or more marks the entry COMPLETED, anything lower
     * DOWNLOADING. Each call saves the entry at once with byte counts, bitrate, segment count and
     * duration. Listeners then get onProgress with only the first six values, without bitrate,
     * segments or duration.
     */
    override fun onProgress(i: Int, f: Float, l: Long, l2: Long, l3: Long, l4: Long, i2: Int, i3: Int, l5: Long) {
        val hlsDownloadManager = target as HlsDownloadManager
        hlsDownloadManager.pendingQueue.firstOrNull { it.id == i }?.let {
            it.status = if (f >= 1f) "COMPLETED" else "DOWNLOADING"
            it.changed = true
            it.bytesDone = l2
            it.totalBytes = l3
            it.bitrate = i2
            it.segments = i3
            it.duration = l5
            HlsDownloadManager.saveEntities(hlsDownloadManager, arrayOf(it))
        }
        for (downloadStatusUpdater in hlsDownloadManager.listeners) {
            downloadStatusUpdater.onProgress(i, f, l, l2, l3, l4)
        }
    }

    /**
     * Marks the entry DOWNLOADING and changed through scheduleFlush. It then calls onStarted on
     * every listener, whether or not its manager has an update for i.
     */
    override fun onDownloading(i: Int) {
        val hlsDownloadManager = target as HlsDownloadManager
        hlsDownloadManager.pendingQueue.firstOrNull { it.id == i }?.let {
            it.status = "DOWNLOADING"
            it.changed = true
            hlsDownloadManager.scheduleFlush(it)
        }
        for (downloadStatusUpdater in hlsDownloadManager.listeners as ArrayList<DownloadStatusUpdater>) {
            downloadStatusUpdater.onStarted(i)
        }
    }

    /**
     * context must be a Context; kind 4 of DeferredAction also receives this router.
     */
    override fun createRepository(context: Any?): QueryBuilder {
        return TaskBuilder.of(DeferredAction(4, context as Context, this))
    }

    override fun q(): ContentInfo {
        return target as ContentInfo
    }

    override fun r(): Int {
        return (target as ContentInfo).source
    }

    /**
     * The status changes in memory only: changed is not set, and nothing is saved or flushed here.
     * Managers with an update for i still get CANCELLING followed by persistUpdates.
     */
    override fun onCancelling(i: Int) {
        val hlsDownloadManager = target as HlsDownloadManager
        hlsDownloadManager.pendingQueue.firstOrNull { it.id == i }?.let {
            it.status = "CANCELLING"
        }
        for (downloadStatusUpdater in hlsDownloadManager.listeners as ArrayList<DownloadStatusUpdater>) {
            val downloadManager = downloadStatusUpdater.manager
            val downloadUpdate = downloadManager.findUpdate(i)
            if (downloadUpdate != null) {
                DownloadManager2.notifyListeners(downloadStatusUpdater.manager, DownloadStatus.CANCELLING, downloadUpdate)
                downloadManager.persistUpdates()
            }
        }
    }

    /**
     * Before each CONNECTING notification, the manager's update for i gets restarting set to true;
     * the pending entry itself goes through scheduleFlush.
     */
    override fun onConnecting(i: Int) {
        val hlsDownloadManager = target as HlsDownloadManager
        hlsDownloadManager.pendingQueue.firstOrNull { it.id == i }?.let {
            it.status = "CONNECTING"
            it.changed = true
            hlsDownloadManager.scheduleFlush(it)
        }
        for (downloadStatusUpdater in hlsDownloadManager.listeners as ArrayList<DownloadStatusUpdater>) {
            val downloadManager = downloadStatusUpdater.manager
            val downloadUpdate = downloadManager.findUpdate(i)
            if (downloadUpdate != null) {
                downloadUpdate.setRestarting(true)
                DownloadManager2.notifyListeners(downloadStatusUpdater.manager, DownloadStatus.CONNECTING, downloadUpdate)
                downloadManager.persistUpdates()
            }
        }
    }

    /**
     * Kind 26 holds a ContentInfo and prints it inside ContentInfoCompat{...}; other kinds use
     * Any.toString.
     */
    override fun toString(): String {
        return when (kind) {
            26 -> {
                "ContentInfoCompat{$target}"
            }
            else -> {
                super.toString()
            }
        }
    }

    /**
     * Reads the binary payload of element i, i2 bytes long, from extractorInput. Ids 161 and 163
     * carry blocks and are parsed in stages kept in blockState: 0 reads the track number, 1 reads
     * the timecode, flags and lace sizes, and 2 reads the samples. Because the stage is stored on
     * the reader, a repeated call for the same block carries on from the stage it reached. Other
     * ids fill byte fields of the current track or the seek entry, and any id without a branch
     * throws.
     */
    @Throws(IOException::class)
    fun parseBlock(i: Int, i2: Int, extractorInput: ExtractorInput) {
        val matroskaReader = target as MatroskaReader
        val tracks = matroskaReader.tracks
        // read position inside the block header
        var offset = 4
        when (i) {
            161, 163 -> {
                val blockBuffer = matroskaReader.blockBuffer
                if (matroskaReader.blockState == 0) {
                    val varIntReader = matroskaReader.varIntReader
                    // The track number is a variable-length integer of up to 8 bytes with its
                    // length marker removed. Its byte length is kept because every later size
                    // subtracts it from i2.
                    matroskaReader.blockTrackNumber = varIntReader.readVarInt(extractorInput, false, true, 8).toInt()
                    matroskaReader.blockTrackNumberLength = varIntReader.length
                    // blockDurationUs is reset to a large negative placeholder so a duration from
                    // the previous block is not carried over, and blockBuffer restarts at 0 to
                    // collect this block's header bytes.
                    matroskaReader.blockDurationUs = -9223372036854775807L
                    matroskaReader.blockState = 1
                    blockBuffer.reset(0)
                }
                val track = tracks.get(matroskaReader.blockTrackNumber)
                // A block for an unknown track is skipped: the rest of the element, i2 minus the
                // track-number bytes, is discarded and the state goes back to 0.
                if (track == null) {
                    extractorInput.skipFully(i2 - matroskaReader.blockTrackNumberLength)
                    matroskaReader.blockState = 0
                    return
                }
                // The track must already have an output; a null one throws NullPointerException
                // here, before any sample bytes are read.
                track.output!!
                if (matroskaReader.blockState == 1) {
                    // The three bytes after the track number go into blockBuffer: two timecode
                    // bytes and the flags byte.
                    matroskaReader.ensureBlockBytes(extractorInput, 3)
                    // Bits 1 and 2 of the flags byte give the lacing mode. 0 means none, 1
                    // byte-sum sizes, 2 equal sizes and 3 EBML varint sizes; for example, flags
                    // 0x06 give 3 and 0x02 give 1.
                    val i5 = (blockBuffer.data[2].toInt() and 0x06) shr 1
                    if (i5 == 0) {
                        matroskaReader.blockLacingSampleCount = 1
                        var iArr: IntArray? = matroskaReader.blockLacingSampleSizes
                        if (iArr == null) {
                            iArr = IntArray(1)
                        } else if (iArr.size < 1) {
                            iArr = IntArray(Math.max(iArr.size * 2, 1))
                        }
                        matroskaReader.blockLacingSampleSizes = iArr
                        // Without lacing, the block holds one sample that takes everything after
                        // the track number and the three header bytes. For example, i2 of 100 with
                        // a 1-byte track number gives 96.
                        iArr[0] = i2 - matroskaReader.blockTrackNumberLength - 3
                    } else {
                        // Read the number of samples in the lace.
                        matroskaReader.ensureBlockBytes(extractorInput, 4)
                        // The count byte stores the number of samples minus one, so 0 means one
                        // sample and 255 means 256.
                        val sampleCount = (blockBuffer.data[3].toInt() and 0xff) + 1
                        matroskaReader.blockLacingSampleCount = sampleCount
                        // The size array is reused, and replaced only when it is too small, by one
                        // of twice its length or of sampleCount, whichever is larger.
                        var iArr2: IntArray? = matroskaReader.blockLacingSampleSizes
                        if (iArr2 == null) {
                            iArr2 = IntArray(sampleCount)
                        } else if (iArr2.size < sampleCount) {
                            iArr2 = IntArray(Math.max(iArr2.size * 2, sampleCount))
                        }
                        matroskaReader.blockLacingSampleSizes = iArr2
                        if (i5 == 2) {
                            // Equal lacing splits the remaining payload evenly. For example, i2 of
                            // 100, a 1-byte track number and 5 samples give (100-1-4)/5 = 19 each;
                            // integer division drops any remainder.
                            val i7 = i2 - matroskaReader.blockTrackNumberLength - 4
                            val i8 = matroskaReader.blockLacingSampleCount
                            Arrays.fill(iArr2, 0, i8, i7 / i8)
                        } else if (i5 == 1) {
                            // Each size but the last is a run of bytes added together until a byte
                            // below 255 ends it, so 255, 255, 10 gives 520. i10 keeps the total,
                            // and offset moves past each byte read.
                            var i4 = 0
                            var i10 = 0
                            while (i4 < matroskaReader.blockLacingSampleCount - 1) {
                                matroskaReader.blockLacingSampleSizes[i4] = 0
                                // Lace size.
                                while (true) {
                                    val next = offset + 1
                                    matroskaReader.ensureBlockBytes(extractorInput, next)
                                    val read = blockBuffer.data[offset].toInt() and 0xff
                                    matroskaReader.blockLacingSampleSizes[i4] += read
                                    val laceSize = matroskaReader.blockLacingSampleSizes[i4]
                                    offset = next
                                    if (read != 255) {
                                        i10 += laceSize
                                        i4++
                                        break
                                    }
                                }
                            }
                            // The last size is what remains after the track number, the header and
                            // lace bytes counted by offset, and the earlier sizes. For example, i2
                            // of 600, a 1-byte track number, offset 7 and earlier sizes of 520
                            // give 72.
                            matroskaReader.blockLacingSampleSizes[matroskaReader.blockLacingSampleCount - 1] =
                                i2 - matroskaReader.blockTrackNumberLength - offset - i10
                        } else {
                            if (i5 != 3) {
                                throw ParserException.createForMalformedContainer("Unexpected lacing value: $i5", null)
                            }
                            var i4 = 0
                            var i10 = 0
                            while (i4 < matroskaReader.blockLacingSampleCount - 1) {
                                matroskaReader.blockLacingSampleSizes[i4] = 0
                                // Each size is a varint: the position of the first set bit in its
                                // first byte tells how many extra bytes follow, and a first byte
                                // of 0 has no such bit, so it is rejected.
                                var ix = offset + 1
                                matroskaReader.ensureBlockBytes(extractorInput, ix)
                                if (blockBuffer.data[offset].toInt() == 0) {
                                    throw ParserException.createForMalformedContainer("No valid varint length mask found", null)
                                }
                                var j7: Long
                                var i12 = 0
                                // Lace size.
                                while (true) {
                                    if (i12 >= 8) {
                                        j7 = 0L
                                        offset = ix
                                        break
                                    }
                                    val i13 = 1 shl (7 - i12)
                                    if ((blockBuffer.data[offset].toInt() and i13) == 0) {
                                        i12++
                                        continue
                                    }
                                    val end = ix + i12
                                    matroskaReader.ensureBlockBytes(extractorInput, end)
                                    // The marker bit is cleared, and each following byte shifts in
                                    // 8 more bits. For example, 0x40 then 0x20 (i12 of 1) gives
                                    // 0x20, which is 32.
                                    j7 = (blockBuffer.data[offset].toInt() and 0xff and i13.inv()).toLong()
                                    while (ix < end) {
                                        j7 = (j7 shl 8) or (blockBuffer.data[ix].toInt() and 0xff).toLong()
                                        ix++
                                    }
                                    // The bias puts zero in the middle of the range. For a
                                    // one-byte varint (i12 of 0) it is 63, so a raw 1 becomes -62
                                    // and a raw 64 becomes +1 relative to the previous size.
                                    if (i4 > 0) {
                                        // later sizes are signed differences to the previous one
                                        j7 -= (1L shl (i12 * 7 + 6)) - 1L
                                    }
                                    offset = end
                                    break
                                }
                                // Values outside the Int range are rejected before narrowing,
                                // since toInt would otherwise wrap them.
                                if (j7 < -2147483648L || j7 > 2147483647L) {
                                    throw ParserException.createForMalformedContainer("EBML lacing sample size out of range.", null)
                                }
                                var i9 = j7.toInt()
                                val sizes = matroskaReader.blockLacingSampleSizes
                                if (i4 != 0) {
                                    // Adding the previous size turns the difference into an
                                    // absolute size; for example, a previous 500 and a difference
                                    // of -62 give 438.
                                    i9 += sizes[i4 - 1]
                                }
                                sizes[i4] = i9
                                i10 += i9
                                i4++
                            }
                            matroskaReader.blockLacingSampleSizes[matroskaReader.blockLacingSampleCount - 1] =
                                i2 - matroskaReader.blockTrackNumberLength - offset - i10
                        }
                    }
                    val data = blockBuffer.data
                    // The timecode is a signed 16-bit value relative to the cluster. The high byte
                    // keeps its sign, so 0xFF 0xFE is -2; the value is scaled by scaleTimecode and
                    // added to clusterTimecodeUs.
                    val timecode = (data[0].toInt() shl 8) or (data[1].toInt() and 0xff)
                    val j5: Long = matroskaReader.clusterTimecodeUs
                    matroskaReader.blockTimeUs = matroskaReader.scaleTimecode(timecode.toLong()) + j5

                    // Every block of track type 2 gets flag 1. For other tracks only id 163 can
                    // set it, from bit 0x80 of the flags byte, so blocks with id 161 stay 0 here.
                    matroskaReader.blockFlags = when {
                        track.trackType == 2 -> 1 // key frame
                        i == 163 && (blockBuffer.data[2].toInt() and 0x80) == 0x80 -> 1
                        else -> 0
                    }

                    // Moving to stage 2 with index 0 starts sample reading at the first lace
                    // entry, and a repeated call skips the header work above.
                    matroskaReader.blockState = 2
                    matroskaReader.blockLacingSampleIndex = 0
                }
                // Id 163 reads and commits each sample at once; sample n is timed blockTimeUs + n
                // × defaultSampleDurationNs / 1000. For example, sample 2 with 20,000,000 ns adds
                // 40,000 µs. The state then goes back to 0 for the next block.
                if (i == 163) {
                    while (matroskaReader.blockLacingSampleIndex < matroskaReader.blockLacingSampleCount) {
                        val sampleSize = matroskaReader.readSampleData(
                            extractorInput, track,
                            matroskaReader.blockLacingSampleSizes[matroskaReader.blockLacingSampleIndex], false
                        )
                        val blockTimeUs = matroskaReader.blockTimeUs
                        matroskaReader.commitSample(
                            track,
                            matroskaReader.blockLacingSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs,
                            matroskaReader.blockFlags, sampleSize, 0
                        )
                        matroskaReader.blockLacingSampleIndex++
                    }
                    matroskaReader.blockState = 0
                    return
                }
                // Id 161 only reads the samples and replaces each planned size with what
                // readSampleData returns. blockState stays 2, and nothing is committed here.
                while (matroskaReader.blockLacingSampleIndex < matroskaReader.blockLacingSampleCount) {
                    val sizes = matroskaReader.blockLacingSampleSizes
                    sizes[matroskaReader.blockLacingSampleIndex] = matroskaReader.readSampleData(
                        extractorInput, track, sizes[matroskaReader.blockLacingSampleIndex], true
                    )
                    matroskaReader.blockLacingSampleIndex++
                }
            }
            165 -> {
                // Additional data is consumed only while a block is at stage 2. With
                // blockAdditionMode 4 on a V_VP9 track, the i2 bytes go into sampleBuffer;
                // otherwise they are skipped. At any other stage no bytes are read.
                if (matroskaReader.blockState == 2) {
                    val track = tracks.get(matroskaReader.blockTrackNumber)
                    if (matroskaReader.blockAdditionMode == 4 && "V_VP9" == track.codecId) {
                        val sampleBuffer = matroskaReader.sampleBuffer
                        sampleBuffer.reset(i2)
                        extractorInput.readFully(sampleBuffer.data, 0, i2, false)
                    } else {
                        extractorInput.skipFully(i2)
                    }
                }
            }
            16877 -> {
                matroskaReader.requireTrack(i)
                val trackEntry = matroskaReader.currentTrack
                val fourCc = trackEntry.fourCc
                // Extra data is kept only for the two fourCc values listed; for any other value
                // the bytes are skipped.
                if (fourCc != 1685485123 && fourCc != 1685480259) {
                    extractorInput.skipFully(i2)
                } else {
                    val extraData = ByteArray(i2)
                    trackEntry.blockAddIdExtraData = extraData
                    extractorInput.readFully(extraData, 0, i2, false)
                }
            }
            16981 -> {
                matroskaReader.requireTrack(i)
                val keyId = ByteArray(i2)
                matroskaReader.currentTrack.contentKeyId = keyId
                extractorInput.readFully(keyId, 0, i2, false)
            }
            // The key bytes are read before requireTrack runs, then stored on the current track
            // wrapped in EncryptionData.
            18402 -> {
                val encryptionKey = ByteArray(i2)
                extractorInput.readFully(encryptionKey, 0, i2, false)
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.drmInitData = EncryptionData(1, encryptionKey, 0, 0)
            }
            21419 -> {
                // The id is right-aligned in a zeroed 4-byte buffer, so i2 must be at most 4. For
                // example, the two bytes 0x12 0x34 read as 0x00001234.
                val seekEntryIdBuffer = matroskaReader.seekEntryIdBuffer
                Arrays.fill(seekEntryIdBuffer.data, 0.toByte())
                extractorInput.readFully(seekEntryIdBuffer.data, 4 - i2, i2, false)
                seekEntryIdBuffer.setPosition(0)
                matroskaReader.seekEntryId = seekEntryIdBuffer.readUnsignedInt().toInt()
            }
            25506 -> {
                matroskaReader.requireTrack(i)
                val codecPrivate = ByteArray(i2)
                matroskaReader.currentTrack.codecPrivate = codecPrivate
                extractorInput.readFully(codecPrivate, 0, i2, false)
            }
            30322 -> {
                matroskaReader.requireTrack(i)
                val projectionData = ByteArray(i2)
                matroskaReader.currentTrack.projectionData = projectionData
                extractorInput.readFully(projectionData, 0, i2, false)
            }
            else -> throw ParserException.createForMalformedContainer("Unexpected id: $i", null)
        }
    }

    /**
     * Sets the download's method to GET and adds the header string from the AdConfig's
     * RequestConfig for the download's URL; headers.value must be a String.
     */
    fun applyRequestHeaders(download: Download) {
        val headers = ((target as AdConfig).config as RequestConfig).headers
        ClipboardHelper.setMethod(download, "GET")
        ClipboardHelper.addHeader(download.getUrl(), headers.value as String)
    }

    /**
     * Writes o using the indent, newline, colon and comma settings of the SerializerConfig held as
     * target. An IOException ends the writing early, and the text produced up to that point is
     * returned.
     */
    fun serializeToString(o: Any?): String {
        val null_writer: StringWriter = StringWriter()
        try {
            val pst: SerializerConfig = target as SerializerConfig
            val pst_series: Serializer = Serializer(
                null_writer, pst.indent, pst.newLine,
                pst.colon, pst.comma
            )

            pst_series.write(o)
            pst_series.finish()
            pst_series.out.flush()
        } catch (e: IOException) {
            return null_writer.toString()
        }
        return null_writer.toString()
    }

    /**
     * The set is locked only while the view is created. The result is a read-only view of the live
     * HashSet, not a copy, so later changes to target show through it.
     */
    fun getUnmodifiableItems(): Set<Any?> {
        synchronized(target as HashSet<Any?>) {
            return Collections.unmodifiableSet(target as HashSet<Any?>)
        }
    }

    /**
     * Applies an unsigned integer element i with value j to the reader's state. Ids 20529, 20530,
     * 16980, 17029, 17143, 18401 and 18408 only validate, throwing ParserException for unsupported
     * values; 17029 accepts 1 or 2. Track fields require a current track, and unknown ids are
     * ignored. Int fields take j.toInt(), which keeps only the low 32 bits.
     */
    @Throws(ParserException::class)
    fun onEbmlUnsignedValue(i: Int, j: Long) {
        val matroskaReader = target as MatroskaReader
        when (i) {
            20529 -> if (j != 0L) {
                throw ParserException.createForMalformedContainer("ContentEncodingOrder $j not supported", null)
            }
            20530 -> if (j != 1L) {
                throw ParserException.createForMalformedContainer("ContentEncodingScope $j not supported", null)
            }
            131 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.trackType = j.toInt()
            }
            136 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.flagDefault = j == 1L
            }
            // Times go through scaleTimecode so they share the unit used for cluster and cue
            // times.
            155 -> matroskaReader.blockDurationUs = matroskaReader.scaleTimecode(j)
            159 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.channelCount = j.toInt()
            }
            176 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.pixelWidth = j.toInt()
            }
            179 -> {
                matroskaReader.requireCuePoint(i)
                matroskaReader.cueTimesUs.add(matroskaReader.scaleTimecode(j))
            }
            186 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.pixelHeight = j.toInt()
            }
            215 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.trackNumber = j.toInt()
            }
            231 -> matroskaReader.clusterTimecodeUs = matroskaReader.scaleTimecode(j)
            238 -> matroskaReader.blockAdditionMode = j.toInt()
            241 -> {
                // Only the first cluster position of each cue point is kept; the flag is cleared
                // when onSegmentElement sees id 187.
                if (!matroskaReader.seenClusterPositionForCurrentCuePoint) {
                    matroskaReader.requireCuePoint(i)
                    matroskaReader.cueClusterPositions.add(j)
                    matroskaReader.seenClusterPositionForCurrentCuePoint = true
                }
            }
            251 -> matroskaReader.blockHasReferenceBlock = true
            16871 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.fourCc = j.toInt()
            }
            16980 -> if (j != 3L) {
                throw ParserException.createForMalformedContainer("ContentCompAlgo $j not supported", null)
            }
            17029 -> if (j < 1L || j > 2L) {
                throw ParserException.createForMalformedContainer("DocTypeReadVersion $j not supported", null)
            }
            17143 -> if (j != 1L) {
                throw ParserException.createForMalformedContainer("EBMLReadVersion $j not supported", null)
            }
            18401 -> if (j != 5L) {
                throw ParserException.createForMalformedContainer("ContentEncAlgo $j not supported", null)
            }
            18408 -> if (j != 1L) {
                throw ParserException.createForMalformedContainer("AESSettingsCipherMode $j not supported", null)
            }
            // Stored as an absolute position; for example, j of 100 with segment content at 48
            // gives 148.
            21420 -> matroskaReader.seekEntryPosition = j + matroskaReader.segmentContentPosition
            21432 -> {
                val n = j.toInt()
                matroskaReader.requireTrack(i)
                // Stereo values 0, 1, 3 and 15 map to 0, 2, 1 and 3. Any other value keeps the -1
                // set when the track was created.
                when (n) {
                    0 -> matroskaReader.currentTrack.stereoMode = 0
                    1 -> matroskaReader.currentTrack.stereoMode = 2
                    3 -> matroskaReader.currentTrack.stereoMode = 1
                    15 -> matroskaReader.currentTrack.stereoMode = 3
                }
            }
            21680 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.displayWidth = j.toInt()
            }
            21682 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.displayUnit = j.toInt()
            }
            21690 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.displayHeight = j.toInt()
            }
            21930 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.flagForced = j == 1L
            }
            21998 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.maxBlockAdditionId = j.toInt()
            }
            22186 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.codecDelayNs = j
            }
            22203 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.seekPreRollNs = j
            }
            25188 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.bitDepth = j.toInt()
            }
            30114 -> matroskaReader.discardPadding = j
            30321 -> {
                matroskaReader.requireTrack(i)
                // Only 0 to 3 are copied; any other value keeps the default of -1.
                when (j.toInt()) {
                    0 -> matroskaReader.currentTrack.projectionType = 0
                    1 -> matroskaReader.currentTrack.projectionType = 1
                    2 -> matroskaReader.currentTrack.projectionType = 2
                    3 -> matroskaReader.currentTrack.projectionType = 3
                }
            }
            2352003 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.defaultSampleDurationNs = j.toInt()
            }
            2807729 -> matroskaReader.timecodeScale = j
            21945 -> {
                matroskaReader.requireTrack(i)
                // Range values 1 and 2 are swapped to 2 and 1; other values keep the default.
                when (j.toInt()) {
                    1 -> matroskaReader.currentTrack.colorRange = 2
                    2 -> matroskaReader.currentTrack.colorRange = 1
                }
            }
            21946 -> {
                matroskaReader.requireTrack(i)
                val colorTransfer = ColorMapper.toColorTransfer(j.toInt())
                // When ColorMapper returns -1 for an unmapped value, the earlier transfer value is
                // kept.
                if (colorTransfer != -1) {
                    matroskaReader.currentTrack.colorTransfer = colorTransfer
                }
            }
            21947 -> {
                matroskaReader.requireTrack(i)
                // hasColorInfo is set even when the primaries value has no mapping.
                matroskaReader.currentTrack.hasColorInfo = true
                val colorSpace = ColorMapper.toColorSpace(j.toInt())
                if (colorSpace != -1) {
                    matroskaReader.currentTrack.colorSpace = colorSpace
                }
            }
            21948 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.maxContentLuminance = j.toInt()
            }
            21949 -> {
                matroskaReader.requireTrack(i)
                matroskaReader.currentTrack.maxFrameAverageLuminance = j.toInt()
            }
            else -> {}
        }
    }

    constructor(imageFile: Uri) : this(imageFile, 16)

    constructor(openHelper: DatabaseOpenHelper) : this(openHelper, 27)

    constructor(workDatabase: WorkDatabase) : this(workDatabase, 28)

    /**
     * The target comes from createTarget, so getViewBounds needs kind 1, and getUnmodifiableItems
     * needs a kind that gets a HashSet.
     */
    constructor(kind: Int) : this(createTarget(kind), kind)

    /**
     * Kind 25 holds a cached-style pool: no core threads and no thread limit, with idle threads
     * ending after 60 seconds. The SynchronousQueue hands each task straight to a thread, so a new
     * thread is created when none is idle.
     */
    constructor(threadFactory: NamedThreadFactory) : this(
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory),
        25
    )

    /**
     * Kind 26 holds a ContentInfo; toString, q, r, Y and b read it.
     */
    constructor(info: ContentInfo) : this(info, 26)
}
