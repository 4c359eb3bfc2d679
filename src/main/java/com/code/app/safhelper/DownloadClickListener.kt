/*
 * Handles several unrelated clicks, chosen by `kind`. Kind 0 runs the helper's cancel callback and
 * closes the dialog. Kind 1 validates the checked files and starts their downloads. Kind 2 applies
 * a content selector built from a query string. Any other kind shares the item shown in the media
 * viewer. `target` and `data` are untyped and cast differently for each kind, so a wrong pair
 * throws ClassCastException only when the view is clicked. For kind 1, rows go from the
 * presenter's adapter into a list, have their names normalised, are validated, and then reach
 * either a confirmation sheet or startDownloads directly.
 */
package com.code.app.safhelper

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.code.app.downloader.FileNames
import com.code.app.downloader.model.FileInfo
import com.code.app.sheetview.SheetView
import com.code.app.view.download.DownloadActionHandler
import com.code.app.view.download.DownloadInputPresenter
import com.code.app.view.download.DownloadListFragment
import com.code.domain.app.model.ContentSelector
import com.google.android.gms.internal.play_billing.z_2
import app.action.MediaViewerController
import app.handlers.MediaViewerFragment
import app.model.DownloadItem
import config.AppConfigHolder
import kotlin.jvm.internal.Ref
import java.io.File

/** Click handler for the storage dialog cancel button, the download confirmation, the content selector and sharing of the shown media. */
class DownloadClickListener(
    val kind: Int,
    val target: Any?,
    val data: Any?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val helper = target as SafFileHelper
                // The dialog is dismissed even when no cancel callback is set.
                helper.cancelCallback?.invoke()
                (data as Dialog).dismiss()
            }
            1 -> {
                // The ObjectRef is read when the click happens, so it sees a value set after this
                // listener was built; a null id skips the recording.
                val requestId = (target as Ref.ObjectRef<*>).element as String?
                val handler = data as DownloadInputPresenter
                if (requestId != null) {
                    handler.socialInteractor.get().recordInput(requestId)
                }
                // The input is already recorded at this point, even if this returns because the
                // activity or input view is gone.
                val activity = handler.activity ?: return
                val fileList = handler.inputView ?: return
                val selected = ArrayList<FileInfo>()
                // Every adapter row is visited by index; null or unchecked rows are skipped.
                for (index in 0 until fileList.adapter.itemCount) {
                    val checkedItem = fileList.adapter.getItem(index) as FileInfo?
                    if (checkedItem != null && checkedItem.isChecked) {
                        // Only video or audio rows with variants and a non-negative selected index
                        // download the chosen variant. That variant receives the row's duration
                        // and trim settings, so the checks below and the download use them.
                        // Otherwise the row itself is used.
                        val sources = if (checkedItem.isVideo || checkedItem.isAudio) checkedItem.variants else null
                        val sourceItem = if (sources != null && sources.isNotEmpty() && checkedItem.selectedVariantIndex >= 0) {
                            sources[checkedItem.selectedVariantIndex].also { source ->
                                source.duration = checkedItem.duration
                                source.isTrimEnabled = checkedItem.isTrimEnabled
                                source.trimStart = checkedItem.trimStart
                                source.trimEnd = checkedItem.trimEnd
                            }
                        } else {
                            checkedItem
                        }
                        // For example, fileName "clip.mp4" with title "My clip" (if sanitizing
                        // leaves both unchanged) gives base "clip". That differs from the title,
                        // so "My clip" is used, which has no extension, and the saved "mp4" yields
                        // "My clip.mp4".
                        var directory = File(FileNames.sanitizeFileName(sourceItem.fileName))
                        val initialBaseName = directory.nameWithoutExtension
                        val saveCurrentExtension = directory.extension
                        if (initialBaseName.isEmpty() || checkedItem.title != initialBaseName) {
                            // If the title is null, the fileName is used again here.
                            val sourceLocation = FileNames.sanitizeFileName(checkedItem.title ?: checkedItem.fileName)
                            directory = File(sourceLocation)
                        }
                        // Only the base name is trimmed, and it also becomes the title.
                        val baseFileName = directory.nameWithoutExtension.trim()
                        val extension = directory.extension
                        sourceItem.title = baseFileName
                        // The extension typed in the title wins over the original file's
                        // extension; if both are missing, the bare name is kept.
                        when {
                            extension.isNotEmpty() -> sourceItem.fileName = "$baseFileName.$extension"
                            saveCurrentExtension.isNotEmpty() -> sourceItem.fileName = "$baseFileName.$saveCurrentExtension"
                            else -> sourceItem.fileName = baseFileName
                        }
                        // No extension anywhere: try the one of the name guessed from the URL
                        if (saveCurrentExtension.isEmpty() && extension.isEmpty()) {
                            // Rows with variants under them (like folders) never get a guessed extension.
                            if (!sourceItem.hasChildren() && File(sourceItem.fileName).extension.isEmpty()) {
                                // An extension is guessed from the URL only when neither name had
                                // one. An empty guess, or one without an extension, leaves the
                                // name as it is.
                                val extracted = FileNames.guessFileName(sourceItem.url, null, null)
                                if (extracted.isNotEmpty()) {
                                    val extractedExt = File(extracted).extension
                                    if (extractedExt.isNotEmpty()) {
                                        sourceItem.fileName = sourceItem.fileName + "." + extractedExt
                                    }
                                }
                            }
                        }
                        // The list may hold variant objects rather than the adapter rows
                        // themselves, which matters when looking up error rows below.
                        selected.add(sourceItem)
                    }
                }
                // If nothing is checked, a message is shown and nothing else happens.
                if (selected.isEmpty()) {
                    handler.showMessage(2131951845)
                    return
                }
                // The length limit and the three error texts are read once, before the loop.
                val longestLengthForName = fileList.resources.getInteger(2131427339)
                val longestNameReason = fileList.resources.getString(2131951861)
                val emptyNameReason = fileList.resources.getString(2131951859)
                val invalidTrimReason = fileList.resources.getString(2131951871)
                var dirtyInput = false
                var hasValidationError = false
                var firstErrorFile: FileInfo? = null
                // Each item gets at most one error: empty title first, then too long a title, then
                // bad trim. The trim check needs trim on and a positive duration. With duration
                // 100 and start 30, an end of 30 or 120 fails, and an end of 0 passes.
                for (sourceItem in selected) {
                    when {
                        sourceItem.title.isNullOrEmpty() -> { dirtyInput = true; hasValidationError = true; if (firstErrorFile == null) firstErrorFile = sourceItem; sourceItem.errorMessage = emptyNameReason }
                        sourceItem.title!!.length > longestLengthForName -> { dirtyInput = true; hasValidationError = true; if (firstErrorFile == null) firstErrorFile = sourceItem; sourceItem.errorMessage = longestNameReason }
                        sourceItem.isTrimEnabled && sourceItem.duration > 0L && (sourceItem.trimEnd in 1L..sourceItem.trimStart || sourceItem.trimEnd > sourceItem.duration) -> { dirtyInput = true; hasValidationError = true; if (firstErrorFile == null) firstErrorFile = sourceItem; sourceItem.errorMessage = invalidTrimReason }
                    }
                }
                // The adapter is redrawn so the new error messages appear.
                if (dirtyInput) {
                    fileList.adapter.notifyDataSetChanged()
                }
                if (firstErrorFile != null) {
                    // The first failing item may be a variant, so a row matches when it is that
                    // object or holds it among its variants; both comparisons use identity.
                    val errorIndex = fileList.adapter.items.indexOfFirst { row -> row === firstErrorFile || (row as? FileInfo)?.variants?.any { it === firstErrorFile } == true }
                    if (errorIndex >= 0 && errorIndex < fileList.adapter.items.size) {
                        fileList.fileListView.scrollToPosition(errorIndex)
                        // The holder may be null if the row is not laid out yet after scrolling,
                        // and then no field gets focus.
                        val holder = fileList.fileListView.findViewHolderForLayoutPosition(errorIndex)
                            ?: fileList.fileListView.findViewHolderForAdapterPosition(errorIndex)
                        holder?.itemView?.findViewById<EditText>(2131362109)?.requestFocus()
                    }
                }
                // Checks run in a fixed order, each stopping with its own message: field errors,
                // then restricted items or URLs, then items already downloading.
                if (hasValidationError) {
                    handler.showMessage(2131951846)
                    return
                }
                if (selected.any { it.isRestricted || DownloadInputPresenter.isRestrictedUrl(it.url) }) {
                    handler.showMessage(2131951857)
                    return
                }
                val hasDownloading = selected.any { it.isDownloading }
                if (hasDownloading) {
                    handler.showMessage(2131951856)
                    return
                }
                // The stored flag, false by default, decides between asking through a sheet and
                // starting at once.
                val defaultPreference = handler.preferences.get().getBoolean(handler.applicationContext.getString(2131952306), false)
                if (defaultPreference) {
                    val sheet = z_2.b(activity)
                    sheet.setSubtitleRes(2131952156)
                    sheet.addText(activity.getString(2131952157, handler.downloadFolder, handler.downloadFolderName), false, null, null, null, null, null, null, null, false, null)
                    // Each of the three sheet entries hands the same selected list and activity to
                    // a DownloadActionHandler, built with a different constructor form or mode
                    // number.
                    sheet.addLabelItem(2131951714, 2131231050, false, null, DownloadActionHandler(handler, activity, selected))
                    sheet.addLabelItem(2131951723, 2131231098, false, null, DownloadActionHandler(handler, selected, activity, 1))
                    sheet.addActionItem(handler.themedContext.getString(2131951700), 2131231135, false, null, null, null, null, null, null, DownloadActionHandler(handler, selected, activity, 2))
                    sheet.addSpacer(16f)
                    sheet.showDialog(null)
                } else {
                    handler.startDownloads(selected, handler.downloadFolder, activity)
                }
                // The presenter is closed in both branches, right after the sheet is shown or the
                // downloads are started.
                handler.close()
            }
            2 -> {
                val query = data as String
                val fragment = target as DownloadListFragment
                val selector = z_2.p(fragment.requireContext(), AppConfigHolder.appConfig, query)
                // A null result falls back to an empty ContentSelector, so a selector is always
                // applied.
                fragment.applySelector(selector ?: ContentSelector())
            }
            else -> {
                val fragment = target as DownloadListFragment
                // Nothing happens when no viewer is open or the fragment has no activity.
                val viewer = fragment.imageViewer
                if (viewer != null) {
                    // The viewer's current position indexes into `data`, which must be the same
                    // DownloadItem list the viewer shows; a position out of range throws.
                    val currentPosition = ((viewer.dialog as MediaViewerFragment).viewerView as MediaViewerController).currentPosition
                    val activity = fragment.activity
                    if (activity != null) {
                        // Only the current item's uri is passed, together with the send action
                        // string.
                        io.reactivex.rxjava3.internal.operators.observable.h_2.s(
                            activity,
                            ((data as ArrayList<*>)[currentPosition] as DownloadItem).uri,
                            "android.intent.action.SEND",
                            null,
                            null,
                            null,
                        )
                    }
                }
            }
        }
    }
}
