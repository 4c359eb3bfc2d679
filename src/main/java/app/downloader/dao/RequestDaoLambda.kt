/*
 * Packs fifteen callbacks into one Function1. invoke switches on kind and casts its argument and
 * the two captured values to whatever that branch expects, so each kind must be created with
 * matching types or the casts throw ClassCastException. Kinds 0, 1, 2 and 6 work on a
 * SQLiteConnection: 0 and 1 pass a list to the update and delete adapters held by a ScrapeContext,
 * 2 reads request rows into Download objects, and 6 runs a statement with ids bound. The remaining
 * kinds act on the download manager, the download list screen, its view model and dialog builders,
 * and most of them return Unit.
 */
package app.downloader.dao

import app.measurement2.PreferencesProvider

import android.content.Context
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.sqlite.SQLiteConnection

import actions.ClickAction
import app.dialog.AlertBuilder
import alert.DialogClickListener
import actions.BatchAction
import com.code.app.downloader.DownloadPresenter
import com.code.app.downloader.manager.DownloadManager2
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.view.download.DownloadListFragment
import com.code.app.view.download.DownloadListViewModel
import com.code.app.view.more.MoreTabFragment
import downloadmodel.Converters

// [kind] selects which action runs; [adCache] and [sampledAdDisplay] are its two captured values
class RequestDaoLambda(val kind: Int, val adCache: Any?, val sampledAdDisplay: Any?) : Function1<Any?, Any?> {

    /**
     * Creates a kind 2 instance with the SQL in adCache and the id list in sampledAdDisplay; the
     * ScrapeContext argument only selects this overload and is not stored.
     */
    constructor(dao: ScrapeContext, sql: String, ids: List<*>) : this(2, sql, ids)

    /**
     * The argument's type depends on kind: a SQLiteConnection for 0, 1, 2 and 6, a nullable
     * Throwable for 7, a Boolean for 8 and 10, an AlertBuilder for 9 and the fallback, a String
     * for 11 and a DownloadSummary for 13. Kinds 3, 4, 5 and 12 ignore it. Kinds 0 and 1 return
     * null, 2 returns the row list, 13 returns what applySummary gives, and the rest return Unit.
     */
    override fun invoke(sQLiteConnection: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 needs the captured list to be an ArrayList, while kind 1 accepts any
                // List, so a plain List that works for kind 1 fails the cast here.
                val connection = sQLiteConnection as SQLiteConnection
                ((adCache as ScrapeContext).updateAdapter as RequestUpdateAdapter).j(connection, sampledAdDisplay as ArrayList<*>)
                return null
            }
            1 -> {
                val connection = sQLiteConnection as SQLiteConnection
                ((adCache as ScrapeContext).deleteAdapter as RequestDeleteAdapter).j(connection, sampledAdDisplay as List<*>)
                return null
            }
            2 -> {
                val list = sampledAdDisplay as List<*>
                // The captured SQL must hold one placeholder per list element. The finally block
                // closes the statement whether mapping returns or throws.
                val prepare = (sQLiteConnection as SQLiteConnection).prepare(adCache as String)
                try {
                    val iterator = list.iterator()
                    // SQLite placeholders are numbered from 1, so the list [5, null, 9] binds 5 to
                    // ?1, NULL to ?2 and 9 to ?3.
                    var index = 1
                    while (iterator.hasNext()) {
                        // Each element is cast to Int?, so a list holding any other type throws
                        // here before the query runs.
                        val integer = iterator.next() as Int?
                        if (integer == null) {
                            prepare.bindNull(index)
                        } else {
                            prepare.bindLong(index, integer.toLong())
                        }
                        index++
                    }
                    // Column positions are looked up by name once, before stepping, so the per-row
                    // loop reads by index; the query's result must include all twenty of these
                    // columns.
                    val columnIndexOrThrow = androidx.room.util.a_2.h(prepare, "_id")
                    val columnIndexOrThrow2 = androidx.room.util.a_2.h(prepare, "_namespace")
                    val columnIndexOrThrow3 = androidx.room.util.a_2.h(prepare, "_url")
                    val columnIndexOrThrow4 = androidx.room.util.a_2.h(prepare, "_file")
                    val columnIndexOrThrow5 = androidx.room.util.a_2.h(prepare, "_group")
                    val columnIndexOrThrow6 = androidx.room.util.a_2.h(prepare, "_priority")
                    val columnIndexOrThrow7 = androidx.room.util.a_2.h(prepare, "_headers")
                    val columnIndexOrThrow8 = androidx.room.util.a_2.h(prepare, "_written_bytes")
                    val columnIndexOrThrow9 = androidx.room.util.a_2.h(prepare, "_total_bytes")
                    val columnIndexOrThrow10 = androidx.room.util.a_2.h(prepare, "_status")
                    val columnIndexOrThrow11 = androidx.room.util.a_2.h(prepare, "_error")
                    val columnIndexOrThrow12 = androidx.room.util.a_2.h(prepare, "_network_type")
                    val columnIndexOrThrow13 = androidx.room.util.a_2.h(prepare, "_created")
                    val columnIndexOrThrow14 = androidx.room.util.a_2.h(prepare, "_tag")
                    val columnIndexOrThrow15 = androidx.room.util.a_2.h(prepare, "_enqueue_action")
                    val columnIndexOrThrow16 = androidx.room.util.a_2.h(prepare, "_identifier")
                    val columnIndexOrThrow17 = androidx.room.util.a_2.h(prepare, "_download_on_enqueue")
                    val columnIndexOrThrow18 = androidx.room.util.a_2.h(prepare, "_extras")
                    val columnIndexOrThrow19 = androidx.room.util.a_2.h(prepare, "_auto_retry_max_attempts")
                    val columnIndexOrThrow20 = androidx.room.util.a_2.h(prepare, "_auto_retry_attempts")
                    val list1 = ArrayList<Download>()
                    // Builds one Download per result row. With no matching rows the loop never
                    // runs and an empty list, not null, is returned.
                    while (prepare.step()) {
                        val download = Download()
                        // The 64-bit _id is narrowed to Int. Only the text columns are checked
                        // with isNull; the number columns are read straight with getLong.
                        download.setId(prepare.getLong(columnIndexOrThrow).toInt())
                        download.setNamespace(if (prepare.isNull(columnIndexOrThrow2)) null else prepare.getText(columnIndexOrThrow2))
                        download.setUrl(if (prepare.isNull(columnIndexOrThrow3)) null else prepare.getText(columnIndexOrThrow3))
                        download.setFile(if (prepare.isNull(columnIndexOrThrow4)) null else prepare.getText(columnIndexOrThrow4))
                        download.setGroup(prepare.getLong(columnIndexOrThrow5).toInt())
                        download.setPriority(Converters.getPriority(prepare.getLong(columnIndexOrThrow6).toInt()))
                        // Headers and extras text is passed to its converter even when the column
                        // is NULL, so the converter receives null rather than being skipped.
                        download.setHeaders(io.reactivex.rxjava3.internal.operators.observable.a_2.Q(if (prepare.isNull(columnIndexOrThrow7)) null else prepare.getText(columnIndexOrThrow7)))
                        download.setDownloaded(prepare.getLong(columnIndexOrThrow8))
                        download.setTotal(prepare.getLong(columnIndexOrThrow9))
                        download.setStatus(Converters.getStatus(prepare.getLong(columnIndexOrThrow10).toInt()))
                        download.setError(Converters.getError(prepare.getLong(columnIndexOrThrow11).toInt()))
                        download.setNetworkType(Converters.getNetworkType(prepare.getLong(columnIndexOrThrow12).toInt()))
                        download.setCreated(prepare.getLong(columnIndexOrThrow13))
                        download.setTag(if (prepare.isNull(columnIndexOrThrow14)) null else prepare.getText(columnIndexOrThrow14))
                        download.setEnqueueAction(Converters.getEnqueueAction(prepare.getLong(columnIndexOrThrow15).toInt()))
                        download.setIdentifier(prepare.getLong(columnIndexOrThrow16))
                        // The flag is stored as an integer: 0 reads as false, and any other value,
                        // such as 1, reads as true.
                        download.setDownloadOnEnqueue(prepare.getLong(columnIndexOrThrow17).toInt() != 0)
                        download.setExtras(io.reactivex.rxjava3.internal.operators.observable.a_2.O(if (prepare.isNull(columnIndexOrThrow18)) null else prepare.getText(columnIndexOrThrow18)))
                        download.setAutoRetryMaxAttempts(prepare.getLong(columnIndexOrThrow19).toInt())
                        download.setAutoRetryAttempts(prepare.getLong(columnIndexOrThrow20).toInt())
                        list1.add(download)
                    }
                    return list1
                } finally {
                    prepare.close()
                }
            }
            // Removes the captured Runnable from the callbacks of the captured object's e field;
            // the argument is not used.
            3 -> {
                (adCache as Ra.d_2).e.removeCallbacks(sampledAdDisplay as Runnable)
                return Unit
            }
            4 -> {
                // Ignores the argument and opens the store listing from the captured activity.
                val activity = sampledAdDisplay as FragmentActivity
                MoreTabFragment.openAppStore(activity, "https://play.google.com/store/apps/details?id=YOUR_APP_ID")
                return Unit
            }
            5 -> {
                (adCache as Va.d_2).h(null)
                return Unit
            }
            6 -> {
                // Binds every id in order from ?1 (for example [3, 7] gives ?1 = 3 and ?2 = 7),
                // steps once and reads no row; the statement is closed even if stepping throws.
                val ids = sampledAdDisplay as IntArray
                val prepare = (sQLiteConnection as SQLiteConnection).prepare(adCache as String)
                try {
                    var index = 1
                    for (id in ids) {
                        prepare.bindLong(index, id.toLong())
                        index++
                    }
                    prepare.step()
                } finally {
                    prepare.close()
                }
                return Unit
            }
            7 -> {
                // A null argument dispatches the update as QUEUED; a non-null one marks it ERROR.
                val error = sQLiteConnection as Throwable?
                val manager = adCache as DownloadManager2
                val update = sampledAdDisplay as DownloadUpdate
                if (error == null) {
                    DownloadManager2.dispatchStatus(manager, DownloadStatus.QUEUED, update)
                } else {
                    // The error is attached before dispatching so that the ERROR dispatch carries
                    // the cause on the update.
                    update.setError(error)
                    DownloadManager2.dispatchStatus(manager, DownloadStatus.ERROR, update)
                    io.reactivex.rxjava3.internal.operators.observable.h_2.l()
                }
                return Unit
            }
            8 -> {
                // The sampled full-screen ad is considered only when the flag is false.
                if (!(sQLiteConnection as Boolean)) {
                    val helper = adCache as DownloadListFragment
                    // Ad-free users never get the ad, whether or not the ads are active.
                    if (helper.adManager.get().getAdConfig().get().isEnabled) {
                        val adManager = helper.adManager.get()
                        // About one call in three shows it, as after a rename.
                        val adSeed = 3
                        // maybeShow runs only when all three checks pass: the argument is false,
                        // the ad config is enabled and the ad manager is active. Otherwise the
                        // branch does nothing.
                        val container = sampledAdDisplay as FragmentActivity
                        if (adManager.active) {
                            adManager.adDisplay().get().maybeShow(adSeed, container)
                        }
                    }
                }
                return Unit
            }
            9 -> {
                // Only fills the builder. The positive button runs a ClickAction of kind 10 that
                // carries the same captured values, and the negative button gets no action.
                val builder = sQLiteConnection as AlertBuilder
                builder.message = 2131952085
                builder.positiveButton(2131951692, ClickAction(10, adCache, sampledAdDisplay))
                AlertBuilder.negativeButton(builder, 2131951679)
                return Unit
            }
            10 -> {
                // Saves the captured string under last_cancelled_copied_url only when the argument
                // is false. apply() writes asynchronously, so the value is visible in memory at
                // once but reaches disk later.
                if (!(sQLiteConnection as Boolean)) {
                    (adCache as DownloadListFragment).preferences.get().edit()
                        .putString("last_cancelled_copied_url", sampledAdDisplay as String?).apply()
                }
                return Unit
            }
            11 -> {
                // An empty folder string leaves the label and the stored preference untouched, yet
                // skipNextAd below still runs on every call.
                val selectedFolder = sQLiteConnection as String
                val length = selectedFolder.length
                val fragment = adCache as DownloadListFragment
                if (length > 0) {
                    (fragment.binding.folderLabel as TextView).text = selectedFolder
                    val context: Context = sampledAdDisplay as FragmentActivity
                    // Mode 0 is Context.MODE_PRIVATE. The file name comes from PreferencesProvider
                    // and the key comes from a string resource of the fragment.
                    val sharedPreferences = context.getSharedPreferences(PreferencesProvider.getPreferencesName(context), 0)
                    val editor = sharedPreferences.edit()
                    editor.putString(fragment.getString(2131952305), selectedFolder)
                    editor.apply()
                }
                fragment.adManager.get().skipNextAd(true)
                return Unit
            }
            12 -> {
                // Dispatches the batch command first, then reloads. The adapter selection, the
                // selected id set and the action mode are cleared afterwards, and the adapter and
                // mode steps are skipped when they are null.
                val fragment = adCache as DownloadListFragment
                (fragment.viewModel.downloader as DownloadPresenter).dispatch((sampledAdDisplay as BatchAction).command())
                // Reload follows the removal so the list reflects it. The rows' selection state
                // is then reset.
                fragment.viewModel.reload()
                val listAdapter = fragment.downloadAdapter
                if (listAdapter != null) {
                    listAdapter.clearSelection()
                }
                // The id set is cleared even when no adapter exists, so it keeps no ids from the
                // finished batch.
                fragment.selectedIds.clear()
                val mode = fragment.actionMode
                if (mode != null) {
                    mode.finish()
                }
                return Unit
            }
            13 -> {
                // Unlike most branches, returns a value: whatever applySummary yields for the
                // captured view model, the captured callback and this summary.
                val summary = sQLiteConnection as DownloadSummary
                return DownloadListViewModel.applySummary(adCache as DownloadListViewModel, sampledAdDisplay as Function1<Any?, Unit>, summary)
            }
            else -> {
                // Fallback branch, reached for kind 14 and for any value outside 0 to 13. It sets
                // the title and message and gives the positive button no listener.
                val builder = sQLiteConnection as AlertBuilder
                builder.title = 2131951821
                builder.message = 2131951819
                builder.positiveButton(2131951689, null)
                // The action uses kind 14 and the same captured values, and it is wrapped in a
                // DialogClickListener of kind 2.
                val action = ClickAction(14, adCache, sampledAdDisplay)
                val listener = DialogClickListener(2, action)
                // The neutral button runs the action.
                builder.neutralButton(2131952462, listener)
                return Unit
            }
        }
    }
}
