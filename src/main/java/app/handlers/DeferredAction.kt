/*
 * Runs zero-argument deferred work chosen by kind. invoke casts the stored target to what that
 * branch needs and performs the step. Kinds 1, 4, 5 and 7 return the object they build, kinds 6
 * and 16 return what their call gives, kind 8 returns null and the rest return Unit. The branches
 * dismiss a viewer dialog, build a player binder, release persisted storage grants, register a
 * lifecycle observer, build download records, reload playback, create database helpers, and run
 * runnables and callables. Two branches are androidx.work routines: one checks a continuation for
 * cycles before its transaction, the other cancels jobs and resets scheduled work. An unlisted
 * kind invokes target as a nullable function and discards its result.
 */
package app.handlers

import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.appcompat.app.AlertDialog as CompatAlertDialog
import app.database.DatabaseHelper
import app.database.DatabaseOpenHelper
import app.download.DownloadEditState
import app.download.DownloadInfoState
import app.downloader.dao.Download
import app.playback.PlaybackHolder
import app.player.PlayerBinder
import app.session.JobCanceller
import app.session.SessionManager
import app.state.LifecycleObserverAdapter
import app.state.StateRegistryOwner
import app.storage.StorageUtils
import app.store.DownloadStore
import app.support.DatabaseReference
import app.util.DatabaseFactory
import com.code.app.downloader.hls.HlsDownloadManager
import com.code.app.mediaplayer.AudioPlayerService
import com.code.app.view.download.DownloadInputPresenter
import io.reactivex.rxjava3.internal.operators.observable.h_2
import java.io.File
import java.util.concurrent.Callable

class DeferredAction(
    val target: Any?,
    val kind: Int,
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {

        return when (kind) {

            // Kind 0: any throwable from dismissing is printed and swallowed, so a failed dismiss
            // does not reach the caller.
            0 -> {

                val fragment = target as MediaViewerFragment

                try {
                    (fragment.dialog as CompatAlertDialog).dismiss()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }

                Unit
            }

            // Kind 1: returns a new PlayerBinder for the audio service.
            1 -> {

                PlayerBinder(
                    target as AudioPlayerService,
                )
            }

            // Kind 2: keeps only grants that hold both read and write, maps each to a file path,
            // and releases those nested under another granted path.
            2 -> {

                val context = target as Context

                val resolver = context.contentResolver

                val removeList =
                    StorageUtils
                        .getGrantedPermissions(context)
                        .filter {
                            it.isReadPermission &&
                                    it.isWritePermission
                        }

                val removeUris =
                    removeList.map { it.uri }

                // Grants whose URI cannot be converted or resolved to a path are dropped. If two
                // grants resolve to the same path, toMap keeps the later one.
                val pathToUri =
                    removeUris.mapNotNull { uri ->

                        val p =
                            try {
                                com.bumptech.glide.d_2.o(
                                    context,
                                    uri,
                                ).uri
                            } catch (t: Throwable) {
                                h_2.l()
                                null
                            }

                        if (p == null) null
                        else {
                            val path =
                                StorageUtils.getFilePathFromUri(
                                    context,
                                    p,
                                )

                            if (path == null) null
                            else path to uri
                        }
                    }.toMap()

                val paths =
                    pathToUri
                        .keys
                        .toList()

                // Paths nested inside another granted path are covered by their parent
                val redundant =
                    paths.filter { path ->

                        paths.any { other ->

                            if (path == other) return@any false

                            // Segments are compared instead of string prefixes. Other a/b is an
                            // ancestor of path a/b/c because both segments match and it has fewer
                            // of them, while a/b against a/bc differs at the second segment and is
                            // not counted.
                            val a =
                                other.split("/")

                            val b =
                                path.split("/")

                            val min =
                                minOf(a.size, b.size)

                            var same = true

                            for (i in 0 until min) {
                                if (a[i] != b[i]) {
                                    same = false
                                    break
                                }
                            }

                            same && a.size < b.size
                        }
                    }

                if (redundant.isNotEmpty())

                    for (value in redundant) {

                        val uri =
                            pathToUri[value] ?: continue

                        // Read and write are released together, matching the filter above that
                        // kept only grants holding both.
                        val flags =
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION

                        resolver.releasePersistableUriPermission(
                            uri,
                            flags,
                        )

                        uri.toString()

                        h_2.k(arrayOfNulls<Any>(0))
                    }

                Unit
            }

            // Kind 3: adds a LifecycleObserverAdapter of kind 0, built for the same owner, to the
            // owner's lifecycle.
            3 -> {

                val owner = target as StateRegistryOwner

                owner.lifecycle.a(
                    LifecycleObserverAdapter(owner, 0),
                )

                Unit
            }

            // Kinds 4 and 5 differ only in holder type. Each returns a new Download after
            // DownloadStore.copy is called with the holder's download as source.
            4 -> {

                val holder = target as DownloadEditState

                val source = holder.download

                holder.source!!

                val download = Download()

                DownloadStore.copy(
                    source,
                    download,
                )

                download
            }

            5 -> {

                val holder = target as DownloadInfoState

                val source = holder.download

                holder.source!!

                val download = Download()

                DownloadStore.copy(
                    source,
                    download,
                )

                download
            }

            // Kind 6: reloads only when the holder is not loading, not released, passes the check
            // on its owner's context, and has more than 500 ms elapsed. At exactly 500 ms nothing
            // happens.
            6 -> {

                val holder = target as PlaybackHolder

                if (!holder.isLoading &&
                    !holder.isReleased &&
                    com.bumptech.glide.d_2.v(
                        holder.owner.context,
                    ) &&
                    holder.elapsedMs > 500L
                ) {
                    holder.reload()
                }

                Unit
            }

            // Kind 7: a null name or disallowed write-ahead logging passes the name through
            // unchanged. Otherwise the database file is placed under noBackupFilesDir by absolute
            // path.
            7 -> {

                val holder = target as DatabaseOpenHelper

                if (
                    holder.databaseName == null ||
                    !holder.writeAheadLoggingAllowed
                ) {
                    DatabaseHelper(
                        holder.context,
                        holder.databaseName,
                        DatabaseReference(7),
                        holder.callback,
                        holder.readOnly,
                    )
                } else {
                    val dir =
                        File(
                            holder
                                .context
                                .noBackupFilesDir,
                            holder.databaseName,
                        ).absolutePath

                    DatabaseHelper(
                        holder.context,
                        dir,
                        DatabaseReference(7),
                        holder.callback,
                        holder.readOnly,
                    )
                }.apply {

                    // Applied to whichever helper the branch built, and that helper is the value
                    // returned.
                    setWriteAheadLoggingEnabled(
                        holder.writeAheadLoggingEnabled,
                    )

                }

            }

            // Kind 8: returns null rather than Unit.
            8 -> {

                (target as androidx.activity.m_2)
                    .reportFullyDrawn()

                null
            }

            9 -> {

                androidx.lifecycle.Y.f(
                    target as androidx.lifecycle.i0_2,
                )

            }

            10 -> {

                (target as Runnable)
                    .run()

                Unit
            }

            // Kind 11: returns whatever the callable returns.
            11 -> {

                (target as Callable<*>)
                    .call()

            }

            12 -> {

                (target as androidx.room.K_2).b()

            }

            // Kind 13: opens a database named :memory:, the name SQLite reserves for an in-memory
            // database.
            13 -> {

                (target as DatabaseFactory)
                    .open(
                        ":memory:",
                    )

            }

            // Kind 14: throws IllegalStateException, naming the holder, if any id from the
            // holder's set p is also among those L returns for it. Only then does it run two calls
            // inside a transaction and call g_2.b, and that call happens only when the Boolean
            // result is true.
            14 -> {

                val holder = target as androidx.work.impl.l_2

                val appResult =
                    androidx.work.impl.utils.e_2.a

                val merged =
                    HashSet<String>()

                merged.addAll(holder.p)

                val prerequisites =
                    androidx.work.impl.l_2.L(
                        holder,
                    )

                var cycle = false

                for (id in merged) {

                    if (prerequisites.contains(id)) {
                        cycle = true
                        break
                    }

                }

                if (!cycle) {
                    merged.removeAll(holder.p)
                }

                if (cycle) {
                    throw IllegalStateException(
                        "WorkContinuation has cycles ($holder)",
                    )
                }

                val request =
                    holder.m

                val database =
                    request.c

                val mast =
                    request.b

                // o sits in finally, so it runs even if a call throws. s is reached only after
                // both calls return.
                database.c()

                val update =
                    try {
                        androidx.work.impl.utils.i_2.b(
                            database,
                            mast,
                            holder,
                        )

                        val result =
                            androidx.work.impl.utils.e_2.a(
                                holder,
                            )

                        database.s()

                        result
                    } finally {
                        database.o()
                    }

                if (update) {
                    androidx.work.impl.g_2
                        .b(
                            mast,
                            request.c,
                            request.e,
                        )
                }

                Unit
            }

            // Kind 15: cancels jobs first. On API 34 and above it cancels every job through
            // JobCanceller's scheduler, then each pending job found on the system scheduler. After
            // that it runs resetScheduledStatement in a transaction and calls g_2.b.
            15 -> {

                val holder = target as androidx.work.impl.p_2

                val tag =
                    SessionManager.LOG_TAG

                val context = holder.a

                if (Build.VERSION.SDK_INT >= 34)
                    JobCanceller
                        .getJobScheduler(context)
                        .cancelAll()

                // The lookup is cast to a nullable type, so a missing scheduler passes null to
                // getPendingJobs instead of throwing.
                val svc =
                    context.getSystemService(
                        "jobscheduler",
                    ) as JobScheduler?

                val jobs =
                    SessionManager
                        .getPendingJobs(context, svc)

                // A null or empty job list skips the per-job cancel loop.
                if (!jobs.isNullOrEmpty())
                    for (info in jobs)
                        SessionManager
                            .cancelJob(
                                svc,
                                info.id,
                            )

                val db = holder.c

                val queries = db.z()

                val roomDatabase = queries.database

                roomDatabase.b()

                val statementHolder = queries.resetScheduledStatement

                val statement = statementHolder.a()

                try {
                    roomDatabase.c()
                    try {
                        statement.executeUpdate()
                        roomDatabase.s()
                    } finally {
                        roomDatabase.o()
                    }
                } finally {
                    // The acquired statement is handed back in the outer finally, whether the
                    // update or the transaction throws or not.
                    statementHolder.d(statement)
                }

                androidx.work.impl.g_2
                    .b(
                        holder.b,
                        db,
                        holder.e,
                    )

                Unit
            }

            16 -> {

                HlsDownloadManager
                    .restoreQueue(
                        target as HlsDownloadManager,
                    )

                Unit
            }

            // Kind 17: shows the presenter's dialog, and a null dialog is skipped.
            17 -> {

                (target as DownloadInputPresenter)
                    .dialog
                    ?.show()

                Unit
            }

            else -> {

                (target as (() -> Any?)?)
                    ?.invoke()

                // A null target is skipped, and the function's result is discarded in favour of
                // Unit.
                Unit
            }
        }
    }
}
