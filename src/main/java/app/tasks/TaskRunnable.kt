package app.tasks

import android.content.Intent
import android.text.TextUtils
import android.util.Pair
import android.webkit.ValueCallback
import androidx.lifecycle.d0_2
import analytics.EventCollector
import analytics.WindowEntry
import app.handlers.ActionLambda
import app.promo.PromotionImageTarget
import app.promo.PromotionManager
import async.Task
import async.TaskCompletion
import billing.ListenerEntry
import callables.TaskFactory
import callbacks.CallHolder
import com.code.app.view.main.MainActivity
import com.code.domain.app.model.Promotion
import com.google.android.exoplayer2.I0_2
import com.google.android.exoplayer2.K_2
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.n0_2
import com.google.android.exoplayer2.y_2
import com.onesignal.core.activities.PermissionsActivity
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.core.properties.SdkProperties
import com.unity3d.services.core.webview.WebView
import common.HeaderMap
import common.ListenerHolder
import common.TextBindingAdapter
import config.FontLoaderConfig
import decoder.DecoderEvaluation
import drm.DrmEventListener
import drm.DrmSessionRequest
import emoji.ExecutorLoadCallback
import emoji.FontMetadataLoader
import emoji.MetadataLoader
import events.FormatEvent
import forwarding.CompletionForwarder
import functions.Function0
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import launch.Launcher
import loading.LoadCallback
import lookup.FontProviderLookup
import media.MediaUtil
import messaging.MessageHandler
import queue.PeriodQueueTracker
import retrofit2.N_2
import source.LoadInfo
import source.PeriodId
import source.SourceEventListener

/**
 * Runs one of several deferred tasks, selected by [kind], on the three stored arguments.
 */
class TaskRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Secondary constructor that fixes kind to 7, with the cancel flag as first, the completer as
     * second and the block as third, so run takes the branch that reads them in exactly that
     * order.
     */
    constructor(
        cancelRequested: AtomicBoolean,
        completer: androidx.concurrent.futures.i_2<Any?>,
        block: Function0<*>
    ) : this(cancelRequested, completer, block as kotlin.jvm.internal.l_2<*>, 7)

    /**
     * Used by kind 17; first, second and third must be a FontLoaderConfig, a LoadCallback and a
     * ThreadPoolExecutor, or the casts throw outside the try block.
     */
    private fun initEmojiCompat() {
        val config = first as FontLoaderConfig
        val loader = second as LoadCallback
        val executor = third as ThreadPoolExecutor
        try {
            // FontProviderLookup.find resolves the provider for config.source; a null result means
            // the device has no matching provider.
            val fontInfo = FontProviderLookup.find(config.source)
            if (fontInfo == null) {
                // This throw lands in the catch below, so a missing provider reports through
                // loader.onFailed and shuts down the executor, the same as any later failure.
                throw RuntimeException("EmojiCompat font provider not available on this device.")
            }
            val fontCallback = (fontInfo.loader as MetadataLoader) as FontMetadataLoader
            // The executor is stored on the metadata loader while holding that loader's own lock,
            // before load starts, so the loader's work sees it.
            synchronized(fontCallback.lock) {
                fontCallback.executor = executor
            }
            (fontInfo.loader as MetadataLoader).load(ExecutorLoadCallback(loader, executor))
        } catch (t: Throwable) {
            // Any Throwable, including a failed cast to FontMetadataLoader or an error thrown by
            // load itself, reaches the callback, and the pool is then shut down because nothing
            // else will use it.
            loader.onFailed(t)
            executor.shutdown()
        }
    }

    /**
     * Picks a branch by kind and casts first, second and third to the types that branch expects; a
     * kind paired with arguments of other types fails with ClassCastException.
     */
    override fun run() {
        when (kind) {
            // Kinds 0 and 1 differ only in the event id, 1017 or 1009, and the number passed last
            // to FormatEvent, 19 or 8; in both, a single time value stamps the call and the event.
            0 -> {
                val headerMap = first as HeaderMap
                val sdkLevel = MediaUtil.sdkLevel
                val player = (headerMap.owner as y_2).c
                val analytics = player.T
                val time = analytics.currentEventTime()
                analytics.sendEvent(time, 1017, FormatEvent(time, second as K_2, third as DecoderEvaluation?, 19))
            }
            1 -> {
                val holder = first as ListenerHolder
                val sdkLevel = MediaUtil.sdkLevel
                val player = (holder.owner as y_2).c
                val analytics = player.T
                val time = analytics.currentEventTime()
                analytics.sendEvent(time, 1009, FormatEvent(time, second as K_2, third as DecoderEvaluation?, 8))
            }
            2 -> {
                // The promotion is shown only while the activity is neither destroyed nor
                // finishing, so a closing screen neither records nor displays it.
                val promotionManager = first as PromotionManager
                val activity = second as MainActivity
                if (!(activity.isDestroyed or activity.isFinishing)) {
                    // The current epoch time in milliseconds is saved under
                    // LAST_PROMOTION_TIME_PREF_KEY before the image request, so the time is
                    // recorded even if the image load never completes.
                    promotionManager.preferences.edit().putLong("LAST_PROMOTION_TIME_PREF_KEY", Date().time).apply()
                    val promo = third as Promotion
                    // TextUtils.isEmpty treats null and an empty string alike, so either one shows
                    // the promotion at once with a null image; otherwise Glide loads the header
                    // image into a PromotionImageTarget holding the manager, activity and
                    // promotion.
                    if (!TextUtils.isEmpty(promo.headerImageUrl)) {
                        val request = com.bumptech.glide.Glide.with(activity.applicationContext).load(promo.headerImageUrl)
                        request.into(PromotionImageTarget(promotionManager, activity, promo))
                    } else {
                        promotionManager.showPromotion(activity, promo, null)
                    }
                }
            }
            3 -> {
                // Kinds 3 and 18 both pass the window index and period id stored on the first
                // argument, plus the third argument, to the listener held as second.
                val drmSessionRequest = first as DrmSessionRequest
                val windowIndex = drmSessionRequest.windowIndex
                val listener = second
                val exception = third as Exception?
                (listener as DrmEventListener).onDrmError(windowIndex, drmSessionRequest.periodId, exception)
            }
            4 -> {
                val factory = first as TaskFactory
                val executor = second as Executor
                val completion = third as TaskCompletion
                // The factory runs on this thread; its Task reports to completion through a
                // CompletionForwarder on the given executor, and an Exception thrown by call goes
                // straight to completion.setException, while an Error is not caught.
                try {
                    (factory.call() as Task).addListener(executor, CompletionForwarder(2, completion))
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            5 -> {
                val permissionsActivity = first as PermissionsActivity
                val permissions = second as Array<String>
                val result = third as IntArray
                PermissionsActivity.a(permissionsActivity, permissions, result)
            }
            // Kinds 6 and 7 run the block only if the AtomicBoolean in first is still false; the
            // block's result goes to completer.a and any Throwable from it to completer.c, and
            // when the flag is set neither method is called.
            6 -> {
                val completer = second as androidx.concurrent.futures.i_2<Any?>
                val block = third as Function0<*>
                if (!(first as AtomicBoolean).get()) {
                    try {
                        completer.a(block.invoke())
                    } catch (e: Throwable) {
                        completer.c(e)
                    }
                }
            }
            7 -> {
                val completer = second as androidx.concurrent.futures.i_2<Any?>
                val block = third as kotlin.jvm.internal.l_2<*>
                if (!(first as AtomicBoolean).get()) {
                    try {
                        val result = (block as Function0<*>).invoke()
                        completer.a(result)
                    } catch (e: Throwable) {
                        completer.c(e)
                    }
                }
            }
            8 -> {
                val processor = first as androidx.work.impl.c_2
                val future = second as androidx.concurrent.futures.l_2
                val workInProgress = third as androidx.work.impl.E_2
                // Starts true and stays true if waiting on future.e is interrupted or its
                // computation failed, so only a completed result of false turns it off.
                var rescheduleNeeded = true
                try {
                    rescheduleNeeded = future.e.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                // Everything after this runs under processor.k, so the check of the id, the call
                // to processor.b and the notices to listeners happen as one step.
                synchronized(processor.k) {
                    val workAlias = TextBindingAdapter.workIdOf(workInProgress.a_4)
                    val workSpecId = workAlias.workSpecId
                    // processor.b is called only when processor.d maps the id back to this very
                    // workInProgress; if another entry now holds that id, the call is skipped.
                    if (processor.d(workSpecId) == workInProgress) {
                        processor.b(workSpecId)
                    }
                    androidx.work.w_2.e().a(
                        androidx.work.impl.c_2.l,
                        androidx.work.impl.c_2::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + rescheduleNeeded
                    )
                    // Each listener in processor.j receives the work alias and the final
                    // reschedule flag, in list order.
                    for (listener in processor.j as ArrayList<androidx.work.impl.a_2>) {
                        listener.a(workAlias, rescheduleNeeded)
                    }
                }
            }
            9 -> {
                val holder = first as ListenerHolder
                val workConstraintsTracker = second as androidx.work.impl.h_2
                val operation = third as d0_2
                val scheduler = holder.target as androidx.work.impl.c_2
                scheduler.i(workConstraintsTracker, operation)
            }
            10 -> {
                val component = first as e0_2
                // The sources arrive as a collection from which m() builds the list used below;
                // the queue is replaced as a whole, not merged with the old one.
                val sources = (second as com.google.common.collect.v_2<*>).m()
                val collector = component.c
                val currentPlayer = collector.player
                val tracker = collector.queueTracker
                tracker.periodQueue = com.google.common.collect.z_2.m(sources)
                // With at least one source, the first one becomes playingPeriod and the third
                // argument becomes readingPeriod; with none, both keep their previous values.
                if (!sources.isEmpty()) {
                    tracker.playingPeriod = sources.get(0) as PeriodId
                    val newDefaultPeriod = third as PeriodId
                    tracker.readingPeriod = newDefaultPeriod
                }
                // currentPeriod is worked out from the player, queue, playing period and
                // tracker.period only when it is still null, so an existing value is kept.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(
                        currentPlayer,
                        tracker.periodQueue as com.google.common.collect.z_2<*>,
                        tracker.playingPeriod as PeriodId?,
                        tracker.period as I0_2
                    )
                }
                tracker.update(currentPlayer.V())
            }
            11 -> {
                val holder = first as HeaderMap
                // The Pair carries the window index as its first part and an optional PeriodId as
                // its second, and both go with the exception to reportError.
                val collector = (holder.owner as n0_2).L as EventCollector
                val errorData = second as Pair<*, *>
                collector.reportError(errorData.first as Int, errorData.second as PeriodId?, third as Exception?)
            }
            12 -> {
                // Only the exact type string "subs" selects the entries in list b; any other type
                // uses list a.
                val isSubscription = "subs".equals(first as String)
                val error = third as Exception?
                val iapBillingManager = second as com.limurse.iap.f_2
                if (isSubscription) {
                    for (subscriptionInfo in iapBillingManager.b as ArrayList<ListenerEntry>) {
                        val scopeHolder = subscriptionInfo.owner.scopeHolder
                        // Entries without a scope holder are skipped; each other entry gets its
                        // own ActionLambda carrying the same error, launched in that entry's
                        // scope.
                        if (scopeHolder != null) {
                            val action = ActionLambda(error, 3)
                            Launcher.launch(scopeHolder.scope, null, action)
                        }
                    }
                } else {
                    for (productInfo in iapBillingManager.a as ArrayList<ListenerEntry>) {
                        val scopeHolder = productInfo.owner.scopeHolder
                        if (scopeHolder != null) {
                            val action = ActionLambda(error, 3)
                            Launcher.launch(scopeHolder.scope, null, action)
                        }
                    }
                }
            }
            13 -> {
                // Kinds 13 to 16 unpack the three arguments and pass them in order to a static
                // helper on the type of the first argument, or of the listener for kind 15.
                val supportImpl = third as com.onesignal.core.internal.application.impl.a_2
                com.onesignal.core.internal.application.impl.a_2.a(
                    first as com.onesignal.core.internal.application.impl.a_2,
                    second as Runnable,
                    supportImpl
                )
            }
            14 -> {
                val message = third as String?
                LoadOperationState.b(first as LoadOperationState, second as UnityAds.UnityAdsLoadError, message)
            }
            15 -> {
                val message = third as String?
                SdkProperties.a(first as IUnityAdsInitializationListener, second as UnityAds.UnityAdsInitializationError, message)
            }
            16 -> {
                val valueCallback = third as ValueCallback<*>?
                WebView.a(first as WebView, second as String?, valueCallback)
            }
            17 -> {
                // Kind 17 has its own method because it needs a try block and a lock.
                initEmojiCompat()
            }
            18 -> {
                val entry = first as WindowEntry
                val windowIndex = entry.windowIndex
                val listener = second
                val info = third as LoadInfo?
                (listener as SourceEventListener).onEvent(windowIndex, entry.periodId as PeriodId?, info)
            }
            19 -> {
                val data = second as Intent
                val completion = third as TaskCompletion
                val messageHandler = first as MessageHandler
                // completion.setResult(null) sits in finally, so the completion finishes even when
                // handle throws, and the exception still propagates afterwards.
                try {
                    messageHandler.handle(data)
                } finally {
                    completion.setResult(null)
                }
            }
            20 -> {
                val call = (first as CallHolder).call as retrofit2.k_2
                // If call.e.h() reports that the call was canceled, the callback gets an
                // IOException with the text "Canceled" through g in place of the stored response.
                val canceled = call.e.h()
                val callback = second as retrofit2.g_2
                if (canceled) {
                    callback.g(call, IOException("Canceled"))
                } else {
                    // Otherwise the stored response, which may be null, goes through l.
                    callback.l(call, third as N_2?)
                }
            }
            else -> {
                // Every kind not listed above, including negative values, is handled as a failed
                // call: the throwable in third goes to the callback through g.
                val call = (first as CallHolder).call as retrofit2.k_2
                (second as retrofit2.g_2).g(call, third as Throwable?)
            }
        }
    }
}
