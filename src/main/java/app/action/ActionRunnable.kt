/*
 * Runs a queued piece of work by casting an untyped target to the type that a numeric kind expects
 * and calling into it, so one Runnable class can serve many posting sites. The kinds cover
 * playback progress and teardown, surface release, activity recreation (with a reflective relaunch
 * below API 28), theme and locale reapplication, request and latch completion, priority download
 * scheduling with backoff, and the download list's clipboard prompt and billing setup. No state is
 * shared between kinds; each branch reads and writes only its own target. A target whose type does
 * not match its kind fails with ClassCastException when run, so the poster must pair them
 * correctly.
 */
package app.action

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.S_2
import app.analytics.PlayerCallback
import app.analytics.PlayerHolder
import app.billing.BillingManager
import app.clipboard.clipboardText
import app.collection.DelegateSetIterator
import app.compat.NightModeApplier
import app.compat.NightModeDelegate
import app.download.callbacks.Consumer
import app.download.model.DownloadError
import app.download.model.NetworkType
import app.download.priority.PriorityDownloadWorker
import app.download.tasks.DownloadEventRelay
import app.download.tasks.DownloadTaskRunnable
import app.download.tasks.PinFetchTask
import app.downloader.dao.Download
import app.downloader.dao.DownloadRepository
import app.effects.ViewEffect
import locale.LocaleHelper
import app.measurement2.PreferencesProvider
import app.media.MediaItem
import app.net.UrlUtils
import app.player.MediaPlayerManager
import app.player.PlaybackListener
import app.recreate.ActivityRecreateHelper
import app.recreate.RecreateLifecycleCallbacks
import app.interactor.PendingRequest
import app.request.RequestHandler
import app.sync.LatchCounter
import app.tasks.PostedRunnable
import theme.ThemeHelper
import app.toast.SafeToastContext
import app.toast.ToastCompat
import app.video.VideoSurfaceHolder
import com.code.app.R
import com.code.app.downloader.hls.HlsDownloadManager
import com.code.app.downloader.manager.DownloadManager2
import com.code.app.sheetview.BottomDialogExitConfirmation
import com.code.app.sheetview.SheetView
import com.code.app.view.base.BaseActivity
import com.code.app.view.download.DownloadItem
import com.code.app.view.download.DownloadListActions
import com.code.app.view.download.DownloadListFragment
import com.code.app.view.download.DownloadListViewModel
import com.code.app.view.more.MoreTabFragment
import com.code.data.scrapper.webview.WebViewScrapper
import com.google.android.gms.internal.ads.Wc
import com.google.android.material.carousel.CarouselLayoutManager
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.f0_2

/**
 * Runs one of several posted actions on [target]; [kind] selects which one.
 */
class ActionRunnable(val target: Any?, val kind: Int) : Runnable {

    /**
     * Executes the branch chosen by kind on the calling thread; any kind not listed from 0 to 28
     * falls through to the else branch, so an out-of-range kind is not ignored but still casts
     * target.
     */
    override fun run() {
        when (kind) {
            // Kind 0 lets any Kotlin lambda with no arguments be posted directly; its return value
            // is discarded.
            0 -> @Suppress("UNCHECKED_CAST") (target as Function0<*>).invoke()
            1 -> {
                val p = target as Wc
                val manager = p.H as MediaPlayerManager
                @Suppress("UNCHECKED_CAST")
                val listeners = p.F as ConcurrentLinkedQueue<PlaybackListener>
                // Each listener gets the same position and duration pair; when the manager has no
                // current player, both values fall back to 0L rather than skipping the callback.
                for (listener in listeners) {
                    listener.onProgress(manager.currentPlayer?.currentPosition ?: 0L, manager.currentPlayer?.duration ?: 0L)
                }
            }
            2 -> {
                val holder = target as PlayerHolder
                // The state is captured once and reused for both arguments so listeners see the
                // state from before the engine is released on the next line.
                val state = holder.currentState()
                holder.notifyListeners(state, 1028, PlayerCallback(state, 16))
                holder.playerEngine.release()
            }
            3 -> {
                val holder = target as VideoSurfaceHolder
                // Listeners are notified only while a surface exists, and before the texture and
                // surface are released, so they never receive a callback after release.
                holder.surface?.let {
                    holder.listeners.forEach { l -> l.c.I0(null) }
                }
                holder.texture?.release()
                holder.surface?.release()
                // Nulling both fields after release makes a second run of this kind harmless,
                // because the safe calls above then do nothing.
                holder.texture = null
                holder.surface = null
            }
            4 -> {
                val activity = target as Activity
                // A finishing activity is left alone, since recreating it would relaunch a screen
                // that is being closed.
                if (activity.isFinishing) return
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= 28) {
                    activity.recreate()
                    return
                }
                // Before API 28 the activity is relaunched through reflection; any failure falls back to recreate().
                var recreated = false
                val isAtLeast26 = sdkInt == 26 || sdkInt == 27
                val invoke = ActivityRecreateHelper.relaunchMethod
                // On API 26 and 27 the reflective path needs the relaunch method; below 26 it is
                // attempted whenever a stop method was resolved, otherwise control drops to the
                // plain recreate() at the end.
                if (!isAtLeast26 || invoke != null) {
                    if (ActivityRecreateHelper.stopMethodWithReason != null || ActivityRecreateHelper.stopMethod != null) {
                        try {
                            val token = ActivityRecreateHelper.tokenField.get(activity)
                            val activityThread = ActivityRecreateHelper.threadField.get(activity)
                            // A missing token or activity thread skips the reflective path without
                            // setting recreated, so the fallback recreate() still runs.
                            if (token != null && activityThread != null) {
                                val application = activity.application
                                val callbacks = RecreateLifecycleCallbacks(activity)
                                // The lifecycle callbacks are registered before the relaunch so
                                // they observe the new instance, and the posted kind-5 runnable
                                // receives the token it needs to match that activity.
                                application.registerActivityLifecycleCallbacks(callbacks)
                                val handler = ActivityRecreateHelper.mainHandler
                                handler.post(PostedRunnable(5, callbacks, token))
                                try {
                                    val a = (sdkInt == 26 || sdkInt == 27)
                                    if (a) {
                                        // The ten arguments are passed positionally to the
                                        // reflected relaunch method; their order must match that
                                        // method's parameter list or invoke throws and the catch
                                        // falls back to recreate().
                                        invoke!!.invoke(
                                            activityThread,
                                            token,
                                            null,
                                            null,
                                            0,
                                            java.lang.Boolean.FALSE,
                                            null,
                                            null,
                                            java.lang.Boolean.FALSE,
                                            java.lang.Boolean.FALSE
                                        )
                                    } else {
                                        activity.recreate()
                                    }
                                } finally {
                                    // Posted in finally so the callbacks are handed to the kind-6
                                    // cleanup even when invoke throws; the exception then reaches
                                    // the outer catch with recreated still false.
                                    handler.post(PostedRunnable(6, application, callbacks))
                                }
                                recreated = true
                            }
                        } catch (ignored: Throwable) {}
                    }
                }
                if (!recreated) activity.recreate()
            }
            5 -> with((target as BottomDialogExitConfirmation)) {
                // The background is cleared first so the selector drawable replaces it rather than
                // being layered over an existing one.
                background = null
                setBackgroundResource(R.drawable.selector_light_primary_default)
            }
            6 -> with((target as SheetView)){
                buttonContainer?.background = null
                buttonContainer?.setBackgroundResource(R.drawable.selector_light_primary_default)
            }
            7 -> with((target as PendingRequest)) {
                // The flag makes delivery happen at most once: a second run finds it true and
                // neither calls the listener nor removes the request again.
                if (!flag) {
                    listener?.onResult(result)
                    owner.pendingRequests.remove(this)
                    flag = true
                }
            }
            8 -> (target as RequestHandler).handle(null)
            // A null target makes this kind a no-op; otherwise the consumer is told the enqueue
            // did not succeed.
            9 -> target?.let {
                @Suppress("UNCHECKED_CAST")
                val consumer = it as Consumer<DownloadError>
                consumer.accept(DownloadError.ENQUEUE_NOT_SUCCESSFUL)
            }
            10 -> (target as PriorityDownloadWorker).let {
                // canProcess is checked both before and after the free-slot test, and again inside
                // the loop, because processing can be stopped while this runnable is working.
                if (it.canProcess()) {
                    if (it.downloadManager.hasFreeSlot() && it.canProcess()) {
                        val downloads: List<Download>
                        synchronized(it.lock) {
                            // Pending downloads are read under the worker's lock in prioritySort
                            // order; a repository exception yields an empty list, which leaves
                            // shouldBackOff true and so increases the delay.
                            downloads = try {
                                (it.database.dao as DownloadRepository).getPendingDownloads(it.prioritySort)
                            } catch (error: Exception) {
                                emptyList()
                            }
                        }
                        var shouldBackOff = true
                        if (!downloads.isEmpty() && com.bumptech.glide.d_2.v(it.networkInfoProvider.context)) {
                            // The loop walks downloads in priority order and stops at the first
                            // one that finds no free slot, processing stopped, or a non-local URL
                            // failing the d_2.v check, so later entries wait for the next pass.
                            for (index in downloads.indices) {
                                if (!it.downloadManager.hasFreeSlot() || !it.canProcess()) break
                                val download = downloads[index]
                                val isLocalServerRequest = UrlUtils.isLocalServerUrl(download.url)
                                if (!isLocalServerRequest && !com.bumptech.glide.d_2.v(it.networkInfoProvider.context) || !it.canProcess()) break
                                // A global GLOBAL_OFF defers to each download's own type, with
                                // that type's own GLOBAL_OFF read as ALL; any other global type
                                // overrides the download. For example, global GLOBAL_OFF with a
                                // WIFI_ONLY download gives WIFI_ONLY, while global UNMETERED gives
                                // UNMETERED for every download.
                                val networkType =
                                    if (it.globalNetworkType == NetworkType.GLOBAL_OFF) {
                                        if (download.networkType == NetworkType.GLOBAL_OFF) NetworkType.ALL else download.networkType
                                    } else {
                                        it.globalNetworkType
                                    }
                                val context = it.networkInfoProvider.context
                                @Suppress("DEPRECATION")
                                val permissionNetwork =
                                    if (networkType == NetworkType.WIFI_ONLY &&
                                        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                                            .activeNetworkInfo
                                            .let { info -> info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI }
                                    ) {
                                        true
                                    } else if (networkType == NetworkType.UNMETERED &&
                                        !(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                                            .isActiveNetworkMetered
                                    ) {
                                        true
                                    } else {
                                        networkType == NetworkType.ALL && com.bumptech.glide.d_2.v(context)
                                    }
                                if (!permissionNetwork) {
                                    val downloadEventRelay = it.listenerCoordinator.mainListener as DownloadEventRelay
                                    downloadEventRelay.onWaitingOnNetwork(download)
                                }
                                // Local-server URLs are started without a network permission
                                // check; a download already tracked by the manager is not started
                                // twice, yet it still clears shouldBackOff.
                                if (isLocalServerRequest || permissionNetwork) {
                                    if (!it.downloadManager.contains(download.id) && it.canProcess()) {
                                        it.downloadManager.start(download)
                                    }
                                    shouldBackOff = false
                                }
                            }
                        }
                        if (shouldBackOff) {
                            // The delay jumps from the 500 ms base straight to one minute and then
                            // doubles: 500 becomes 60000, then 120000, then 240000, which the next
                            // line logs as 1, 2 and 4 minutes.
                            it.backoffTime = if (it.backoffTime == 500L) 60000L else it.backoffTime * 2L
                            val backoffTime = TimeUnit.MILLISECONDS.toMinutes(it.backoffTime)
                            it.logger.debug("PriorityIterator backoffTime increased to $backoffTime minute(s)")
                        }
                    }
                    // The next pass is scheduled whenever processing is still allowed, including
                    // after a backoff, so the loop keeps running at the increased interval.
                    if (it.canProcess()) it.scheduleNext()
                }
            }
            11 -> {
                val activity = target as BaseActivity
                if (!activity.isFinishing) {
                    val nightMode = ThemeHelper.getThemeId(activity)
                    // Recreation happens only when the stored theme id differs from the mode last
                    // applied to this activity.
                    if (activity.appliedNightMode != nightMode) {
                        // Only the values -1 through 3 are accepted as a new default; any other
                        // value is logged and leaves the default unchanged, though the activity's
                        // local mode below is still set to it.
                        if (nightMode != -1 && nightMode != 0 && nightMode != 1 && nightMode != 2 && nightMode != 3) {
                            Log.d("AppCompatDelegate", "setDefaultNightMode() called with an unknown mode")
                        } else if (NightModeDelegate.defaultNightMode != nightMode) {
                            NightModeDelegate.defaultNightMode = nightMode
                            // Every delegate still alive behind its weak reference reapplies
                            // day/night under the lock; cleared references are skipped rather than
                            // removed.
                            synchronized(NightModeDelegate.delegatesLock) {
                                val iterator = DelegateSetIterator(NightModeDelegate.activeDelegates)
                                while (iterator.hasNext()) {
                                    val delegate = (iterator.next() as WeakReference<*>).get() as NightModeDelegate?
                                    if (delegate != null) {
                                        (delegate as NightModeApplier).applyDayNight(true, true)
                                    }
                                }
                            }
                        }
                        activity.nightModeDelegate().setLocalNightMode(nightMode)
                        (activity.nightModeDelegate() as NightModeApplier).applyDayNight(true, true)
                        activity.recreate()
                    }
                    // The applied mode is stored even when it did not change, so the next run
                    // compares against the current value.
                    activity.appliedNightMode = nightMode
                    val language = LocaleHelper.getLocaleTag(activity)
                    // A language change recreates the activity independently of the theme check
                    // above.
                    if (activity.appliedLanguage != language) {
                        activity.recreate()
                    }
                }
            }
            12 -> (target as PinFetchTask).invoke()
            13 -> (target as MediaItem).let {
                try {
                    // In fullscreen the layout flags are reapplied to both the decor and content
                    // views before the player is released.
                    if (it.fullscreen) {
                        @Suppress("DEPRECATION")
                        val flagsHide = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        it.decorView.systemUiVisibility = flagsHide
                        it.contentView.systemUiVisibility = flagsHide
                    }
                    // The listener is removed before release so the manager raises no callbacks on
                    // it during teardown; the field is then nulled so a second run skips both
                    // calls.
                    it.playerManager?.removeListener(it.playerListener)
                    it.playerManager?.release()
                    it.playerManager = null
                } catch (th: Throwable) {
                    io.reactivex.rxjava3.internal.operators.observable.h_2.l()
                }
            }
            14 -> (target as MoreTabFragment).buildMenuItems()
            15 -> (target as LatchCounter).let {
                // The count is decremented under the lock and only while open; reaching exactly
                // zero releases, while dropping below zero fails with IllegalStateException. For
                // example, count 1 becomes 0 and releases, while count 0 becomes -1 and fails.
                synchronized(it.lock) {
                    if (!it.closed) {
                        val count = it.count - 1L
                        it.count = count
                        if (count <= 0) {
                            if (it.count < 0) {
                                it.fail(IllegalStateException())
                            } else {
                                it.release()
                            }
                        }
                    }
                }
            }
            16 -> (target as CarouselLayoutManager).requestLayout()
            17 -> (target as androidx.activity.m_2).invalidateMenu()
            18 -> (target as androidx.activity.l_2).let {
                val runnable = it.e
                // The stored runnable runs at most once, because the field is cleared after it
                // runs.
                if (runnable != null) {
                    runnable.run()
                    it.e = null
                }
            }
            19 -> androidx.activity.n_2.a(target as androidx.activity.n_2)
            20 -> (target as S_2).let {
                if (it.e == 0) {
                    it.F = true
                    it.I.e(Lifecycle.Event.ON_PAUSE)
                }
                if (it.c == 0 && it.F) {
                    it.I.e(Lifecycle.Event.ON_STOP)
                    it.G = true
                }
            }
            21 -> (target as f0_2?)?.f(null)
            22 -> ViewEffect.play(target as ViewEffect)
            23 -> (target as HlsDownloadManager).flushPending(null)
            24 -> {
                val manager = target as DownloadManager2
                io.reactivex.rxjava3.internal.operators.observable.h_2.m(arrayOf<Any>())
                val downloadContext = manager.downloadContext()
                // The queue is cleared and the follow-up kind-3 task is posted while holding the
                // context lock, so no other holder of the lock can enqueue between the two steps.
                synchronized(downloadContext.lock) {
                    downloadContext.clearQueue()
                    downloadContext.handler.post(DownloadTaskRunnable(downloadContext, 3))
                }
            }
            25 -> (target as DownloadListFragment).let {
                // Work is done only while the fragment is attached, not being removed and has not
                // saved its state, which keeps views and dialogs from being touched after the
                // fragment is torn down.
                if (!it.isRemoving && !it.isDetached && it.activity != null && !it.isStateSaved) {
                    val context = it.context
                    if (context != null) {
                        val prefs: SharedPreferences = PreferencesProvider.get(it.requireContext())
                        val autoFillUrlKey = prefs.getBoolean(it.getString(R.string.key_auto_fill_url), true)
                        val clipboardUrl = context.clipboardText()

                        // The autofill preference gates both the text fill and the prompt.
                        if (clipboardUrl != null && autoFillUrlKey) {
                            (it.binding.etUrl as EditText).setText(clipboardUrl)
                            // The fragment state is checked again because setText above runs
                            // before this point.
                            if (!it.isRemoving && !it.isDetached && it.activity != null && !it.isStateSaved) {
                                val activity = it.activity
                                if (activity != null) {
                                    val lastCancelledKey = "last_cancelled_copied_url"
                                    val lastPromptKey = "last_cancelled_copied_url_prompt"
                                    val lastCancelledUrl = it.preferences.get().getString(lastCancelledKey, null)
                                    // The clipboard URL matching the last cancelled URL counts as
                                    // a repeat, and in that case the download list is not
                                    // searched.
                                    val isDuplicateInQueue = lastCancelledUrl == clipboardUrl

                                    val isAlreadyDownloading = !isDuplicateInQueue && it.viewModel.originalList.any { item ->
                                        (item as DownloadItem).download.originalUrl == clipboardUrl
                                    }

                                    if (isAlreadyDownloading || isDuplicateInQueue) {
                                        val lastPromptUrl = it.preferences.get().getString(lastPromptKey, "")
                                        // The prompt is shown once per URL: after it is shown both
                                        // keys store the URL, so the same clipboard text copied
                                        // again is silently skipped.
                                        if (lastPromptUrl != clipboardUrl) {
                                            if (androidx.work.impl.r_2.i(activity)) {
                                                val toast = Toast.makeText(
                                                    activity,
                                                    activity.resources.getText(R.string.already_in_queue),
                                                    Toast.LENGTH_LONG
                                                )
                                                // The toast's view gets a wrapping context before it
                                                // is shown through the compat wrapper.
                                                ToastCompat.setContextCompat(toast.view, SafeToastContext(activity))
                                                ToastCompat(activity, toast).show()
                                            }

                                            val editor = it.preferences.get().edit()
                                            editor.apply {
                                                putString(lastCancelledKey, clipboardUrl)
                                                putString(lastPromptKey, clipboardUrl)
                                                apply()
                                            }
                                        }
                                    } else {
                                        // A URL that is neither repeated nor already in the list
                                        // opens the add-download flow with the URL prefilled.
                                        it.showAddDownload(clipboardUrl)
                                    }
                                }
                            }
                        }
                    }
                }

                val billingManager: BillingManager = it.iabManager.get()
                // Once billing is known, the reward controls follow the paid state (not "clear finished").
                val callback = DownloadListActions(it, 3)
                // If billing is not ready, the callback is queued once, with the contains check
                // preventing duplicates; if it is ready, the callback runs immediately.
                if (!billingManager.isReady) {
                    val pending = billingManager.pendingActions
                    if (!pending.contains(callback)) {
                        pending.add(callback)
                    }
                } else {
                    callback.invoke()
                }
                // The list is set up on every run, but a reload is requested only when no list
                // observer exists yet.
                it.setupList()
                if (it.listObserver == null) {
                    it.viewModel.reload()
                }
            }
            // Kinds 26 to 28 forward the target directly to the named call with no checks of their
            // own.
            26 -> (target as DownloadListViewModel).reloadDownloads()
            27 -> WebViewScrapper.releaseWebView(target as WebView)
            28 -> (target as com.google.android.exoplayer2.source.hls.m_2).z()
            else -> (target as com.google.android.material.timepicker.e_2).g()
        }
    }
}
