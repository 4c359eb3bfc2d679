package com.code.app.safhelper

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.uri.UriOutputStream
import saf.SafRequest
import java.io.File

/** File operations on paths that may need the Storage Access Framework, and the folder grant. */
interface SafFileAccess {
    /** Forwarded from the activity that started the picker; true when the result was handled. */
    fun onActivityResult(activity: FragmentActivity, requestCode: Int, resultCode: Int, data: Intent?): Boolean

    fun findUri(context: Context, filePath: String, canClean: Boolean): Uri?

    fun getFileLength(filePath: String): Long

    fun deleteFileByPath(context: Context, filePath: String): Boolean

    fun deleteFile(context: Context, file: File): Boolean

    fun createFolderByPath(context: Context, folder: String): Boolean

    fun createFolder(context: Context, folder: File): Boolean

    /** Opens the file for writing, creating it when missing. */
    fun getDocumentFile(context: Context, filePath: String, id: Long?): UriOutputStream?

    fun renameFile(context: Context, sourceFile: File, targetFile: File): Boolean

    fun moveFileByPath(context: Context, sourcePath: String, targetPath: String): Boolean

    /** Shows the folder-access dialog (isRoot) or the picker; callback gets the granted folder. */
    fun requestAccess(activity: FragmentActivity, path: String?, theme: Int?, isRoot: Boolean, callback: ((String) -> Unit)?)

    /** The persisted grant that covers path, if any. */
    fun resolveState(context: Context, path: String): SafRequest

    fun pathExists(filePath: String): Boolean

    fun hasSafAccess(context: Context, filePath: String): Boolean

    /** True when a folder grant covers the path or the file itself can be written. */
    fun canWrite(context: Context, filePath: String): Boolean = hasSafAccess(context, filePath) || File(filePath).canWrite()

    /** Starts the helper over for the storage at storagePath (the manager builds a new delegate). */
    fun initWithStorage(context: Context, storagePath: String) {}
}
