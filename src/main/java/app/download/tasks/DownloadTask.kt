/*
 * Bundles one deferred action per kind value, casting primary, secondary and tertiary to
 * kind-specific types only when invoke runs. Kinds 0 to 3 queue, delete, pause or remove downloads
 * through the context's fetch handler. They report each affected download to the main listener and
 * post one ListUpdateTask to the context handler, and they log failures without rethrowing. Kind 4
 * resolves short links, kind 5 records worker progress in the work database, and every other kind
 * opens the web sign-in screen. Arguments passed in the wrong order for a kind fail with
 * ClassCastException.
 */
package app.download.tasks

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.work.impl.WorkDatabase_Impl
import app.util.factory.ComponentFactory
import com.code.app.view.download.DownloadInputPresenter
import com.code.app.view.download.LoginPromptAction
import com.code.app.view.download.WebSignInFragment
import com.code.domain.app.model.ContentSelector
import com.google.android.gms.internal.play_billing.z_2
import config.AppConfigHolder
import dispatch.ListUpdateTask
import errors.ErrorMapper
import app.playlist.ConfigDataStore
import app.downloader.dao.Download
import app.ui.Navigator
import app.network.NetworkException
import workmodel.EntityInserter
import workmodel.ProgressEntry
import java.util.UUID

// Runs one of several deferred actions, selected by [kind].
class DownloadTask(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val kind: Int
) : Function0<Any?> {
    /**
     * Kinds 0 to 3 catch Exception and return Unit even on failure. Kind 4 returns the resulting
     * URL string and kind 5 returns null, and both rethrow what they catch.
     */
    override fun invoke(): Any? {
        return when (this.kind) {
            0 -> {
                val context = this.tertiary as ComponentFactory
                val downloadRequests = this.primary as List<D9.k_2>
                val downloadContext = this.secondary as DownloadContext
                val logger = downloadContext.logger
                try {
                    // enqueue returns the queued downloads. Each one is reported as queued and
                    // then as resumed, in that order, before a single list update is posted with
                    // all of them.
                    val downloads = downloadContext.fetchHandler.enqueue(downloadRequests)
                    for (downloadObject in downloads) {
                        val listener = downloadContext.listenerHolder.mainListener as DownloadEventRelay
                        logger.debug("Queued download $downloadObject")
                        listener.onQueued(downloadObject, false)
                        logger.debug("Resumed download $downloadObject")
                        listener.onResumed(downloadObject)
                    }
                    downloadContext.handler.post(ListUpdateTask(18, context, downloads))
                } catch (e: Exception) {
                    logger.error("Fetch with namespace LibGlobalFetchLib error", e)
                    ErrorMapper.fromMessage(e.message).setThrowable(e)
                }
                Unit
            }
            1 -> {
                // primary is called inside the try block. An exception while producing the list is
                // therefore logged like a listener failure, and no list update is posted.
                val getDownloadLists = this.primary as Function0<List<Download>>
                val downloadContext = this.secondary as DownloadContext
                val context = this.tertiary as ComponentFactory
                try {
                    val downloads: List<Download> = getDownloadLists()
                    for (downloadObject in downloads) {
                        downloadContext.logger.debug("Deleted download $downloadObject")
                        (downloadContext.listenerHolder.mainListener as DownloadEventRelay).onDeleted(downloadObject)
                    }
                    downloadContext.handler.post(ListUpdateTask(22, context, downloads))
                } catch (e: Exception) {
                    downloadContext.logger.error("Fetch with namespace LibGlobalFetchLib error", e)
                    ErrorMapper.fromMessage(e.message).setThrowable(e)
                }
                Unit
            }
            2 -> {
                val context = this.tertiary as ComponentFactory
                val ids = this.primary as List<Int>
                val downloadContext = this.secondary as DownloadContext
                val logger = downloadContext.logger
                try {
                    val fetchHandler = downloadContext.fetchHandler
                    // Null entries from getByIds are dropped before pause. Only the downloads that
                    // pause returns are reported and posted.
                    val pauseDownloads = fetchHandler.pause(fetchHandler.databaseManager.getByIds(ids).filterNotNull())
                    for (downloadObject in pauseDownloads) {
                        logger.debug("Paused download $downloadObject")
                        (downloadContext.listenerHolder.mainListener as DownloadEventRelay).onPaused(downloadObject)
                    }
                    downloadContext.handler.post(ListUpdateTask(20, context, pauseDownloads))
                } catch (e: Exception) {
                    logger.error("Fetch with namespace LibGlobalFetchLib error", e)
                    ErrorMapper.fromMessage(e.message).setThrowable(e)
                }
                Unit
            }
            3 -> {
                val getDownloadLists = this.primary as Function0<List<Download>>
                val downloadContext = this.secondary as DownloadContext
                val context = this.tertiary as ComponentFactory
                try {
                    // This kind follows the same path as kind 1, but reports each download through
                    // onRemoved and posts update 15 instead of 22.
                    val downloads: List<Download> = getDownloadLists()
                    for (downloadObject in downloads) {
                        downloadContext.logger.debug("Removed download $downloadObject")
                        (downloadContext.listenerHolder.mainListener as DownloadEventRelay).onRemoved(downloadObject)
                    }
                    downloadContext.handler.post(ListUpdateTask(15, context, downloads))
                } catch (e: java.lang.Exception) {
                    downloadContext.logger.error("Fetch with namespace LibGlobalFetchLib error", e)
                    ErrorMapper.fromMessage(e.message).setThrowable(e)
                }
                Unit
            }
            4 -> {
                val configDataStore = this.primary as ConfigDataStore
                val contentSelector = this.tertiary as ContentSelector
                val shortUrlPattern: String =
                    contentSelector.pat?.patShortUrl
                        ?: ".*(pin.it).*"
                val matcher = Regex(shortUrlPattern)
                var externalUrl = this.secondary as String
                val result = matcher.find(externalUrl)
                // Resolution runs only when there is a match with a non-null group 1. Any other
                // URL is returned exactly as passed in.
                if (result?.groups?.get(1) != null) {
                    try {
                        // The resolved URL replaces the input and becomes the result of this kind.
                        externalUrl = configDataStore.resolveShortUrl(externalUrl, contentSelector, 0)
                    } catch (e: Throwable) {
                        val message = e.message
                        // Host lookup failures are rethrown as NetworkException wrapping
                        // the cause. Any other error propagates unchanged.
                        if (message != null && message.contains("Unable to resolve host")) {
                            throw NetworkException(e)
                        }
                        throw e
                    }
                }
                externalUrl
            }
            5 -> {
                val workInfo = this.primary as androidx.work.impl.utils.r_2
                val id = this.secondary as UUID
                val idStr = id.toString()
                val progress = this.tertiary as androidx.work.i_2
                val tag = androidx.work.impl.utils.r_2.c
                androidx.work.w_2.e().a(tag, "Updating progress for $id ($progress)")
                val workDatabase = workInfo.a
                workDatabase.c()
                try {
                    // If getWorkSpec finds nothing for the id, an IllegalStateException is thrown.
                    // The catch below logs it and rethrows it.
                    val workSpec = workDatabase.z().getWorkSpec(idStr)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    // Progress is written only when the spec's state equals 2. Any other state
                    // logs a message and writes nothing, and both paths then reach
                    // workDatabase.s().
                    if (workSpec.state == 2) {
                        val progressEntry = ProgressEntry(idStr, progress)
                        val progressDao = workDatabase.y()
                        val database = progressDao.database as WorkDatabase_Impl
                        // The insert runs in its own Room transaction on the progress DAO's
                        // database. That database must not be called from inside a suspending
                        // transaction.
                        database.assertNotSuspendingTransaction()
                        database.beginTransaction()
                        // endTransaction() runs even if the insert throws, while setTransactionSuccessful() is reached only after a
                        // successful insert.
                        try {
                            (progressDao.insertAdapter as EntityInserter).insert(progressEntry)
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    } else {
                        androidx.work.w_2.e()
                            .h(tag, "Ignoring setProgressAsync(...). WorkSpec ($idStr) is not in a RUNNING state.")
                    }
                    workDatabase.s()
                } catch (e: Throwable) {
                    androidx.work.w_2.e().d(tag, "Error updating Worker progress", e)
                    throw e
                } finally {
                    // workDatabase.o() runs on success and failure alike, and on the success path
                    // it comes after s().
                    workDatabase.o()
                }
                null
            }
            else -> {
                // The login progress dialog is dismissed and its field cleared before the sign-in
                // screen opens. The other dialog is only hidden and keeps its reference.
                val presenter = this.primary as DownloadInputPresenter
                presenter.loginProgressDialog?.dismiss()
                presenter.loginProgressDialog = null
                presenter.dialog?.hide()

                val link = this.tertiary as String
                var selector = z_2.p(presenter.context(), AppConfigHolder.appConfig, link)
                // If z_2.p gives no selector for the link, an empty ContentSelector is used
                // instead, so LoginPromptAction always gets a non-null selector.
                if (selector == null) selector = ContentSelector()

                val activity = this.secondary as FragmentActivity
                val fragmentManager2 = activity.supportFragmentManager
                val nav = presenter.navigator.get() as Navigator
                // The fragment is created by class name through the activity's fragment factory,
                // using the class loader that loaded Fragment. It then gets an empty argument
                // bundle.
                val fragment = fragmentManager2.fragmentFactory.instantiate(
                    Fragment::class.java.classLoader!!,
                    WebSignInFragment::class.java.name
                )
                fragment.arguments = Bundle()
                // The action carries the selector, link, presenter and activity, and is handed to
                // showFragment along with the tag WebSignInFragment.
                val action = LoginPromptAction(selector, link, presenter, activity)
                Navigator.showFragment(nav, fragmentManager2, fragment, "WebSignInFragment", 0, action, 16)
                Unit
            }
        }
    }
}
