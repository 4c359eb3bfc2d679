/*
 * Handles one of two callbacks, with untyped fields whose meaning depends on the mode. In mode 0
 * the fields are the SAF helper, the activity, the presenter and the file list. The folder must be
 * non-empty and creatable; otherwise a no-access toast ends the call. A usable folder is saved as
 * the default download directory, and then the downloads start there. In the other mode, an ad
 * with no error and a reward calls back with null. Otherwise the failure is logged and the loader
 * moves on to the next queued source with the same callback.
 */
package com.code.app.view.download

import ads.AdLoader
import androidx.fragment.app.FragmentActivity
import app.action.ResultCallback
import com.quatera.lib.AdInstance
import com.code.app.R
import com.code.app.downloader.model.FileInfo
import com.code.app.safhelper.SafFileAccess
import logging.Logger as AppLogger
import java.util.ArrayList
import java.util.LinkedList

// Mode 0 handles a picked download folder, other modes handle an ad source preload result.
class FolderSelectHandler(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // The cast is to a non-null String, so a null result throws here rather than
                // reaching the empty check.
                val selectedFolder = p1 as String
                val controller = third as DownloadInputPresenter
                if (selectedFolder.length == 0) {
                    controller.showToast(R.string.error_no_folder_access)
                    return
                }
                val safHelper = first as SafFileAccess
                val activity = second as FragmentActivity
                // A folder that can't be created gets the same toast as an empty one and is not
                // saved.
                if (safHelper.createFolderByPath(activity, selectedFolder).not()) {
                    controller.showToast(R.string.error_no_folder_access)
                    return
                }
                // Saved before the downloads start. The apply call writes to disk in the
                // background, but the in-memory preferences change at once.
                controller.preferences
                    .get()
                    .edit()
                    .putString(controller.context.getString(R.string.key_default_download_dir), selectedFolder)
                    .apply()
                @Suppress("UNCHECKED_CAST")
                val fileInfoItems = fourth as ArrayList<FileInfo>
                controller.startDownloads(fileInfoItems, selectedFolder, activity)
            }

            else -> {
                val error = p1 as String?
                val adInstance = first as AdInstance
                val callback = fourth as ResultCallback
                // Both conditions must hold. A null error without a reward still goes on to the
                // next source.
                if (error == null && adInstance.hasReward()) {
                    callback.invoke(null)
                } else {
                    AppLogger.debug(
                        "Ad source preload and wait error or no reward available " + adInstance.source.name + ", error " + error
                    )
                    @Suppress("UNCHECKED_CAST")
                    val queue = third as LinkedList<AdInstance>
                    (second as AdLoader).loadNext(queue, callback)
                }
            }
        }
    }
}
