/*
 * Runs one download choice when invoked as a one-argument function, picked by the trigger index
 * fixed at construction. Index 1 downloads into the presenter's downloadDir and index 2 into its
 * ownerType, both through prepareDownloads. Index 0 opens a folder picker whose
 * FolderSelectHandler saves the chosen folder and then starts the downloads. Any other index,
 * negative ones included, treats the invoked value as the target directory.
 */
package com.code.app.view.download

import android.os.Environment
import androidx.fragment.app.FragmentActivity
import com.code.app.downloader.model.FileInfo
import com.code.app.safhelper.SafManager
import com.code.app.safhelper.SafStorageHelper
import app.storage.StorageUtils as FolderDialogs
import host.SafHelperHost
import app.promo.PromoActionHandler as FolderPickedCallback
import java.util.ArrayList

class DownloadActionHandler(
    private val controller: DownloadInputPresenter,
    private val fileInfoItems: ArrayList<FileInfo>,
    private val context: FragmentActivity,
    private val trigger: Int
) : (Any?) -> Unit {

    /**
     * Leaves the trigger at 0, so invoking a handler built this way always opens the folder
     * picker.
     */
    constructor(
        controller: DownloadInputPresenter,
        context: FragmentActivity,
        fileInfoItems: ArrayList<FileInfo>
    ) : this(controller, fileInfoItems, context, 0)

    fun downloadToDefaultDir() {
        controller.prepareDownloads(fileInfoItems, controller.downloadDir, context)
    }

    fun downloadToOwnerDir() {
        controller.prepareDownloads(fileInfoItems, controller.ownerType, context)
    }

    /**
     * A null directory starts nothing and shows no message.
     */
    fun downloadTo(dir: String?) {
        if (dir != null) {
            controller.prepareDownloads(fileInfoItems, dir, context)
        }
    }

    /**
     * The activity must implement SafHelperHost, or the cast throws. The helper is attached and
     * initialised at the external storage root before the dialog opens, so the picker starts from
     * that root.
     */
    fun pickFolder() {
        val storage = SafStorageHelper.getInstance(context)
        // The picked folder becomes the default one, then the downloads start in it.
        val onFolderPicked = FolderSelectHandler(storage, context, controller, fileInfoItems, 0)
        (context as SafHelperHost).attachSafHelper(storage)
        val destinationDir = Environment.getExternalStorageDirectory().absolutePath
        (storage as SafManager).initWithStorage(context, destinationDir)
        FolderDialogs.showDialog(storage, context, false, FolderPickedCallback(storage, context, onFolderPicked, 3), 14)
    }

    private fun invoke(value: Any?, index: Int) {
        when (index) {
            0 -> pickFolder()
            1 -> downloadToDefaultDir()
            2 -> downloadToOwnerDir()
            else -> downloadTo(value as String?)
        }
    }

    /**
     * Under the else branch the value must be a String or null; any other type fails the cast.
     */
    override fun invoke(p1: Any?) = invoke(p1, this.trigger)
}
