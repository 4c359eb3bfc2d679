/*
 * Supplies the launch options for the Cast framework. The options are built once and then reused.
 * On the first call with Google Play services available, it puts together a notification action
 * list with two compact actions that target ExpandedControlsActivity, and wraps that list in
 * notification and media options. It stores the resulting LaunchOptions in the field it checks and
 * starts setting up the shared CastContext on a single-thread executor. Later calls return the
 * stored options, while any call that finds nothing stored builds a default without a receiver ID
 * and does not keep it.
 */
package com.code.app.mediaplayer

import android.content.Context
import androidx.datastore.preferences.protobuf.K_2
import com.google.android.gms.common.GoogleApiAvailabilityLight
import callbacks.TaskCallback
import com.google.android.gms.cast.framework.CastContext
import app.cast.session.LaunchOptions
import cast.OptionsProvider
import cast.SessionProvider
import castlaunch.CastMediaOptions
import castmedia.NotificationOptions
import castmedia.NotificationOptionsBuilder
import com.google.android.gms.internal.cast.zzeq
import io.reactivex.rxjava3.internal.operators.observable.h_2
import java.util.Arrays
import java.util.concurrent.Executors
import app.player.DotReplacer
import com.google.android.gms.tasks.TaskExecutors
import text.Strings

class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): LaunchOptions {
        // The build runs only while this field is null. The result is written back into it, so
        // later calls skip to the return.
        if (com.bumptech.glide.c_2.a_4 == null) {
            val targetId = ExpandedControlsActivity::class.java.name

            val servicesAvailable = try {
                // A result of 0 means Play services are available; an exception counts as
                // unavailable, and the whole build is skipped.
                GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, 12451000) == 0
            } catch (e: Throwable) {
                h_2.l()
                false
            }

            if (servicesAvailable) {
                // The order matters, because compactIndices refers to positions in this list.
                val actions = arrayListOf(
                    "com.google.android.gms.cast.framework.action.SKIP_PREV",
                    "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                    "com.google.android.gms.cast.framework.action.SKIP_NEXT",
                    "com.google.android.gms.cast.framework.action.STOP_CASTING"
                )
                // Indices 1 and 3 select TOGGLE_PLAYBACK and STOP_CASTING for the compact
                // notification view.
                val compactIndices = intArrayOf(1, 3)
                val builder0 = NotificationOptionsBuilder()

                // Validate the compact action indices against the action list
                val size = actions.size
                // Two compact indices need at least two actions; with four actions this check
                // passes.
                if (2 > size) {
                    throw IllegalArgumentException(
                        Strings.concat(size, "Invalid number of compat actions: 2 > ", ".")
                    )
                }
                // Each index must lie in [0, size - 1]. For size 4 that is [0, 3], so 1 and 3 pass
                // and 4 would throw.
                for (i in 0 until 2) {
                    val index = compactIndices[i]
                    if (index < 0 || index >= size) {
                        throw IllegalArgumentException(
                            K_2.l(index, size - 1, "Index ", " in compatActionIndices out of range: [0, ", "]")
                        )
                    }
                }

                // The builder gets copies, so later changes to actions or compactIndices do not
                // reach it.
                builder0.actions = ArrayList(actions)
                builder0.compatActionIndices = Arrays.copyOf(compactIndices, 2)
                builder0.targetActivityClassName = targetId
                val actionsProvider = builder0.build()

                NotificationOptionsBuilder().build()
                val notifOptions0 = NotificationOptions(
                    "com.google.android.gms.cast.framework.media.MediaIntentReceiver",
                    targetId,
                    null,
                    actionsProvider,
                    false,
                    true
                )

                val receiverList = ArrayList<String>()
                val mediaOptions = CastMediaOptions()
                val extraList = ArrayList<String>()

                val optional = zzeq.zzb(notifOptions0)
                // When the lookup returns a value, its content becomes the notification options.
                // Otherwise a default without a target activity is used.
                val resolvedOptions = if (optional != null) {
                    optional.zza() as NotificationOptions
                } else {
                    NotificationOptions(
                        "com.google.android.gms.cast.framework.media.MediaIntentReceiver",
                        null,
                        null,
                        NotificationOptionsBuilder().build(),
                        false,
                        true
                    )
                }

                val launchOptions0 = LaunchOptions(
                    "CC1AD845",
                    receiverList,
                    true,
                    mediaOptions,
                    true,
                    resolvedOptions,
                    true,
                    0.05000000074505806,
                    false, false, false,
                    extraList,
                    true,
                    0,
                    false
                )

                // The options are stored before CastContext setup starts, so a call made during
                // that setup returns them instead of building again.
                com.bumptech.glide.c_2.a_4 = launchOptions0

                // getSharedInstance gets this executor and returns a Task, whose success and
                // failure callbacks run on the main thread.
                val service = Executors.newSingleThreadExecutor()

                try {
                    val castTask = CastContext.getSharedInstance(context.applicationContext, service)
                    val successCallback = TaskCallback(DotReplacer(1), 3)
                    val executor = TaskExecutors.MAIN_THREAD
                    castTask.addOnSuccessListener(executor, successCallback)
                    castTask.addOnFailureListener(executor, TaskCallback(4))
                } catch (t: Throwable) {
                    // A failure here is caught after the options are stored, so they are still
                    // returned.
                    h_2.l()
                }
            }
        }

        var launchOptions = com.bumptech.glide.c_2.a_4

        // Reached when Play services were unavailable. This default is not stored, so the next
        // call tries the full build again.
        if (launchOptions == null) {
            launchOptions = LaunchOptions(
                null,
                ArrayList<String>(),
                false,
                CastMediaOptions(),
                true,
                NotificationOptions(
                    "com.google.android.gms.cast.framework.media.MediaIntentReceiver",
                    null,
                    null,
                    NotificationOptionsBuilder().build(),
                    false,
                    true
                ),
                true,
                0.05000000074505806,
                false, false, false,
                ArrayList<String>(),
                true,
                0,
                false
            )
        }

        return launchOptions
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // No additional session providers are offered.
        return null
    }
}
