/*
 * Packs six unrelated two-argument callbacks into one function object: `kind` picks the branch,
 * `target` is the object acted on and `captured` is a value bound when the callback is created.
 * Each branch casts both arguments and both fields to the types it expects, so pairing a kind with
 * the wrong payload fails with a ClassCastException instead of being ignored. Kind 2 chains to
 * another instance: it stamps a uid on the incoming FileInfo and forwards both arguments to the
 * DownloadCallbackFunction held in `target`. Every branch returns Unit.
 */
package com.code.app.downloader

import android.content.DialogInterface
import android.view.View
import com.code.app.downloader.manager.DownloadManager2
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.FileInfo
import com.code.app.downloader.workder.IdleStateCallback
import com.code.app.view.download.DownloadInputPresenter
import com.code.app.view.download.DownloadListFragment
import com.code.domain.app.model.MediaFile
import errors.ThrowableUtils
import extractor.ExtractorDataException
import extractor.ExtractorException
import fetcher.FetchFailedException
import app.network.NetworkException as NetworkFetchException
import io.reactivex.rxjava3.internal.operators.observable.h_2
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

// Shared two-argument callback; `kind` selects which behaviour runs.
class DownloadCallbackFunction(val kind: Int, val target: Any?, val captured: Any?) : (Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?): Any? {

        // The casts sit inside each branch, so `target` and `captured` must have been built with
        // the types that branch reads. Every kind other than 0 to 4 falls to the else branch.
        when (kind) {
            0 -> {
                val info = p1 as FileInfo?
                val error = p2 as Throwable?
                val presenter = target as DownloadPresenter
                val url = captured as String
                // The work runs on the presenter's scope, so invoke returns Unit before
                // fileInfoCoroutine has run. A null info or a non-null error is passed on
                // unchanged.
                presenter.scope.launch {
                    fileInfoCoroutine(presenter, info, url, error)
                }
                return Unit
            }
            1 -> {
                p1 as List<*>
                p2 as DownloadSummary
                // The arguments are only type-checked; idleness is read from the manager's
                // update queue, and an empty queue counts as finished.
                val updates = (captured as DownloadManager2).updates
                // True when no download is still active or pending
                val allFinished = updates.none { update ->
                    update.status == DownloadStatus.ADDED || update.status == DownloadStatus.DOWNLOADING
                            || update.status == DownloadStatus.QUEUED || update.status == DownloadStatus.CONNECTING
                            || update.status == DownloadStatus.CANCELLING
                            || update.status == DownloadStatus.PROCESSING
                }
                (target as IdleStateCallback).invoke(allFinished)
                return Unit
            }
            2 -> {
                // The uid bound at creation is written onto the result before forwarding. A null
                // info skips the write, and the null is still forwarded together with its error.
                val info = p1 as FileInfo?
                val error = p2 as Throwable?
                info?.fileUid = captured as String
                (target as DownloadCallbackFunction).invoke(info, error)
                return Unit
            }
            3 -> {
                val file = p1 as MediaFile?
                var error = p2 as Throwable?
                val presenter = target as DownloadInputPresenter
                // This view is hidden before either outcome is shown, on both the error path and
                // the success path.
                presenter.inputView?.findViewById<View>(2131362499)?.visibility = View.GONE
                val url = captured as String
                if (error != null) {
                    val details: String
                    // Network-type causes are checked first, so an error whose chain holds both an
                    // IOException and an extractor cause gets the network text. That text appends
                    // the NetworkFetchException cause message whichever of the four causes
                    // matched.
                    if (!ThrowableUtils.hasCause(error, NetworkFetchException::class.java)
                        && !ThrowableUtils.hasCause(error, ConnectException::class.java)
                        && !ThrowableUtils.hasCause(error, SocketTimeoutException::class.java)
                        && !ThrowableUtils.hasCause(error, IOException::class.java)
                    ) {
                        // Among non-network errors the first match wins, in the order fetch
                        // failure, extractor data, no extractor cause, extractor. Only the third
                        // case shows a string with no cause message.
                        if (ThrowableUtils.hasCause(error, FetchFailedException::class.java)) {
                            details = presenter.requireContext().getString(2131951876) + "\n\n" +
                                    ThrowableUtils.causeMessage(error, FetchFailedException::class.java)
                        } else if (ThrowableUtils.hasCause(error, ExtractorDataException::class.java)) {
                            details = presenter.requireContext().getString(2131951875) + "\n\n" +
                                    ThrowableUtils.causeMessage(error, ExtractorDataException::class.java)
                        } else if (!ThrowableUtils.hasCause(error, ExtractorException::class.java)) {
                            details = presenter.requireContext().getString(2131951852)
                        } else {
                            details = presenter.requireContext().getString(2131951874) + "\n\n" +
                                    ThrowableUtils.causeMessage(error, ExtractorException::class.java)
                        }
                    } else {
                        details = presenter.requireContext().getString(2131951878) + "\n\n" +
                                ThrowableUtils.causeMessage(error, NetworkFetchException::class.java)
                    }
                    val title = (if (!"pinterest".contains("_kc")) presenter.requireContext().getString(2131952096)
                    else presenter.requireContext().getString(2131951841)) + ":\n\n" + details
                    // The shown text is the title, a colon, a blank line, then the details. Only
                    // this path makes the error view visible.
                    presenter.inputView?.tvErrorMessage?.text = title
                    presenter.inputView?.tvErrorMessage?.visibility = View.VISIBLE
                    h_2.l()
                    val errorReport = presenter.errorReport
                    val reportMessage = "Social fetch error: $url "
                    val errorMessage = error.message
                    // An error whose message contains this phrase is replaced by its direct cause,
                    // one level only, so the report carries the underlying exception. Without a
                    // cause the original error is kept.
                    if (errorMessage != null && errorMessage.contains("An error has occurred")) {
                        val cause = error.cause
                        if (cause != null) {
                            error = cause
                        }
                    }
                    // The URL travels in the wrapping Exception's message, and the chosen error is
                    // its cause.
                    errorReport.report(Exception(reportMessage, error))
                } else if (presenter.inputView != null) {
                    // Success output is dropped when the input view is gone. A master file becomes
                    // one item. A non-master file becomes one item per child, or a single item for
                    // itself when it has no children.
                    if (file != null) {
                        if (!file.isMasterFile) {
                            val children = file.children
                            if (children != null && !children.isEmpty()) {
                                file.children?.forEach { child ->
                                    presenter.addDownloadItem(presenter.createDownloadItem(child, url))
                                }
                            } else {
                                presenter.addDownloadItem(presenter.createDownloadItem(file, url))
                            }
                        } else {
                            presenter.addDownloadItem(presenter.createDownloadItem(file, url))
                        }
                    } else {
                        // With neither an error nor a file, an error string is shown instead of
                        // any items.
                        presenter.showError(2131951853)
                    }
                }
                return Unit
            }
            4 -> {
                // Only the captured string reaches the fragment; the dialog and the Boolean are
                // type-checked and then dropped.
                p1 as DialogInterface?
                p2 as Boolean
                (target as DownloadListFragment).onDialogConfirmed(captured as String)
                return Unit
            }
            else -> {
                p1 as Unit
                val element = p2 as CoroutineContext.Element
                // Collects context elements into `target` in order. The IntRef is a shared cursor
                // that is read and then incremented, so the first element lands in slot 0 and the
                // next in slot 1. The array must hold at least as many slots as there are
                // elements, or the store throws.
                val index = (captured as Ref.IntRef).element++
                (target as Array<CoroutineContext?>)[index] = element
                return Unit
            }
        }
    }
}
