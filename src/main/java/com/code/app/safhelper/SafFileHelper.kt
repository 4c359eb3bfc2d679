/*
 * Performs file operations (find or create a URI, rename, move, create a folder, delete, check
 * existence) and runs the folder-access request flow that grants Storage Access Framework
 * permissions. Each file operation tries plain java.io first and falls back to a document found
 * through StorageUtils.createStorageSource, except for paths under the app's own
 * /Android/data/<package> folder, which are always handled as plain files. For access,
 * requestAccess stores the callbacks and a new SafRequest, startRequest, showPermissionDialog or
 * launchPicker open the UI, and onActivityResult takes the persistable grant and records its path
 * on the request. finishRequest then delivers the result through notifyResult. requestAccess must
 * run before onActivityResult, which returns false while no request is pending.
 */
package com.code.app.safhelper

import app.uri.UriOutputStream
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import com.code.app.R
import entries.DocumentEntry
import entries.FileEntry
import entries.LocalFileEntry
import io.reactivex.rxjava3.internal.operators.observable.h_2
import paths.PathUtils
import platform.StorageIntents
import saf.SafRequest
import app.storage.StorageUtils
import okio.buffer
import okio.sink
import okio.source
import kotlin.concurrent.thread
import kotlinx.coroutines.launch
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.Settings
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.InputStream

class SafFileHelper(val context: Context) : SafFileAccess {

    /**
     * The pending request, replaced by each requestAccess call and read back in onActivityResult
     * and notifyResult. Only reset sets it back to null.
     */
    private var request: SafRequest? = null
    /**
     * Set to "" by each requestAccess call. showPermissionDialog derives the folder it displays
     * from this value.
     */
    var requestPath: String = ""
    var rootDocument: DocumentFile? = null
    /**
     * Receives the outcome from notifyResult, and receives false from the dialog's cancel button.
     * notifyResult clears it after the call.
     */
    var resultCallback: ((Boolean) -> Any?)? = null
    var cancelCallback: (() -> Unit)? = null
    /**
     * Receives the request's granted path, or "" when the request has no path.
     */
    private var pathCallback: ((String) -> Unit)? = null
    /**
     * When null, showPermissionDialog uses Theme_AppCompat_Dialog_Alert.
     */
    private var themeResId: Int? = null

    override fun hasSafAccess(context: Context, filePath: String): Boolean =
        StorageUtils.createStorageSource(context.applicationContext, filePath).hasAccess()

    /**
     * Outside the app's own data folder, this looks up an existing document (canClean true means a
     * direct findDocument lookup) and creates one only when none is found. Inside that folder, it
     * wraps a file URI without checking that the file exists.
     */
    override fun getDocumentFile(context: Context, filePath: String, id: Long?): UriOutputStream? {
        val ctx = context
        if (!filePath.contains("/Android/data/${ctx.packageName}", ignoreCase = true)) {
            var uri = findUri(ctx, filePath, true)
            if (uri == null) uri = createFileUri(ctx, filePath)
            if (uri != null) return UriOutputStream(ctx, uri)
            return null
        }
        return UriOutputStream(ctx, Uri.fromFile(File(filePath)))
    }

    /**
     * With SAF access outside the app folder, the URI comes from state.getUri(filePath, true).
     * Otherwise it creates missing parent folders and an empty file through java.io, and an
     * IOException from createNewFile reaches the caller.
     */
    fun createFileUri(context: Context, filePath: String): Uri? {
        val ctx = context
        val state = StorageUtils.createStorageSource(ctx, filePath)
        if (!filePath.contains("/Android/data/${ctx.packageName}", ignoreCase = true) && state.hasAccess()) {
            return state.getUri(filePath, true)
        }
        val f = File(filePath)
        val parent = f.parentFile
        // A null parent makes this false, so mkdirs is skipped.
        if (parent?.exists() == false) {
            f.parentFile?.mkdirs()
        }
        if (!f.exists()) {
            f.createNewFile()
        }
        return Uri.fromFile(f)
    }

    /**
     * Resolves in three ways: the app folder gives a file URI only for an existing file, canClean
     * goes straight to findDocument, and otherwise the URI is built from the persisted tree grant
     * before falling back to findDocument.
     */
    override fun findUri(context: Context, filePath: String, canClean: Boolean): Uri? {
        val ctx = context
        val state = StorageUtils.createStorageSource(ctx, filePath)
        if (filePath.contains("/Android/data/${ctx.packageName}", ignoreCase = true)) {
            return if (File(filePath).exists()) Uri.fromFile(File(filePath)) else null
        }
        if (canClean) return state.findDocument(filePath)?.uri
        val permission = state.permission
        if (permission != null) {
            // Prefers the request's stored path, then the path derived from the grant's URI, and
            // uses "" when neither resolves.
            val resolvedPath = state.path ?: StorageUtils.getFilePathFromUri(ctx, permission.uri) ?: ""
            // Builds the document URI straight from the persisted tree when the path lies inside it.
            val document = if (PathUtils.isSubPath(filePath, resolvedPath)) {
                // replace removes every occurrence of resolvedPath, not only the prefix. For
                // example, /storage/X/Music/ with root /storage/X gives "/Music/".
                val relPath = filePath.replace(resolvedPath, "")
                runCatching {
                    var trimmed = relPath
                    // Normalises to one leading slash and no trailing slash, so "Music/" becomes
                    // "/Music" and a lone "/" becomes "".
                    if (!trimmed.startsWith("/")) trimmed = "/$trimmed"
                    if (trimmed.endsWith("/")) {
                        trimmed = if (trimmed.length != 1) trimmed.substring(0, trimmed.length - 1) else ""
                    }
                    // Appends the encoded relative path to the tree's document URI string.
                    // Uri.encode also escapes "/", so "/Music" is appended as "%2FMusic". Any
                    // exception yields a null document.
                    DocumentFile.fromTreeUri(ctx, permission.uri)?.uri?.toString()
                        ?.let { DocumentFile.fromTreeUri(ctx, Uri.parse(it + Uri.encode(trimmed))) }
                }.getOrElse { h_2.l(); null }
            } else null
            val uri = document?.uri
            if (uri != null) return uri
        }
        return state.findDocument(filePath)?.uri
    }

    /**
     * Tries a plain rename first; a return inside runCatching leaves the whole method, and
     * exceptions from that attempt are ignored. Access is then checked against the target path. A
     * same-folder rename renames the document, and a change of folder goes through moveFile.
     */
    override fun renameFile(context: Context, sourceFile: File, targetFile: File): Boolean {
        val ctx = context
        runCatching {
            if (sourceFile.exists() && sourceFile.renameTo(targetFile)) return true
        }
        val state = StorageUtils.createStorageSource(ctx, targetFile.absolutePath)
        if (!state.hasAccess()) return false
        val doc = state.findDocument(sourceFile.absolutePath)
        if (doc == null || !doc.exists()) return false
        return if (sourceFile.parent == targetFile.parent) {
            doc.renameTo(targetFile.name)
        } else {
            moveFile(ctx, sourceFile, targetFile)
        }
    }

    override fun moveFileByPath(context: Context, sourcePath: String, targetPath: String): Boolean =
        moveFile(context, File(sourcePath), File(targetPath))

    /**
     * Returns true as soon as anything exists at the path, file or folder. Only when mkdirs fails
     * is the folder created through SAF.
     */
    override fun createFolder(context: Context, folder: File): Boolean {
        val ctx = context
        if (folder.exists()) return true
        if (folder.mkdirs()) return true
        val state = StorageUtils.createStorageSource(ctx, folder.absolutePath)
        if (!state.hasAccess()) return false
        return state.createDirectory(folder.absolutePath)
    }

    override fun createFolderByPath(context: Context, folder: String): Boolean =
        createFolder(context, File(folder))

    /**
     * deleteRecursively can remove part of a tree and still return false. In that case the SAF
     * delete runs on whatever remains.
     */
    override fun deleteFile(context: Context, file: File): Boolean {
        val ctx = context
        runCatching {
            if (file.isFile && file.delete()) return true
            if (file.isDirectory && file.deleteRecursively()) return true
        }
        val state = StorageUtils.createStorageSource(ctx, file.absolutePath)
        if (!state.hasAccess()) return false
        val doc = state.findDocument(file.absolutePath)
        return doc != null && doc.delete()
    }

    override fun deleteFileByPath(context: Context, filePath: String): Boolean =
        deleteFile(context, File(filePath))

    /**
     * A content URI string counts as existing when a stream can be opened and closed on it; any
     * failure, including a null or missing provider, gives false. This method uses the helper's
     * own context.
     */
    override fun pathExists(filePath: String): Boolean {
        if (filePath.startsWith("content")) {
            return try {
                context.contentResolver.openInputStream(Uri.parse(filePath))?.close()
                true
            } catch (e: Throwable) {
                false
            }
        }
        if (File(filePath).exists()) return true
        val state = StorageUtils.createStorageSource(context, filePath)
        if (!state.hasAccess()) return false
        val doc = state.findDocument(filePath)
        return doc != null && doc.exists()
    }

    /**
     * Plain File length, so a missing file, or one reachable only through SAF, reports 0.
     */
    override fun getFileLength(filePath: String): Long = File(filePath).length()

    override fun resolveState(context: Context, path: String): SafRequest =
        StorageUtils.createStorageSource(context, path)

    /**
     * Stores the theme and path callback, then builds the request with REQUEST_CODE_VOLUME_ROOT
     * and an empty path. isRoot goes through startRequest with path, or "" when path is null, and
     * otherwise opens the picker directly.
     */
    override fun requestAccess(
        activity: FragmentActivity,
        path: String?,
        theme: Int?,
        isRoot: Boolean,
        callback: ((String) -> Unit)?
    ) {
        themeResId = theme
        pathCallback = callback
        requestPath = ""
        // With this request code, showPermissionDialog skips its folder message, so the dialog
        // shows only the generic text.
        request = SafRequest(REQUEST_CODE_VOLUME_ROOT, activity.applicationContext, requestPath)
        if (isRoot) startRequest(activity, path ?: requestPath) else launchPicker(activity, path)
    }

    override fun onActivityResult(activity: FragmentActivity, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Request code 3930 finishes the flow as a success without reading resultCode or data.
        if (requestCode == 3930) {
            finishRequest(activity, true)
            return true
        }
        val req = request ?: return false
        val code = req.requestCode
        // Results for other request codes return false and are left for another handler. The TV
        // volume picker answers with its own code.
        if (requestCode != code && requestCode != REQUEST_CODE_TV_TREE) return false
        val uri = data?.data
        if (resultCode == Activity.RESULT_OK && uri != null) {
            // Flags 3 combine the read (1) and write (2) URI permission flags, so the granted tree
            // stays readable and writable.
            activity.grantUriPermission(activity.packageName, uri, 3)
            activity.contentResolver.takePersistableUriPermission(uri, 3)
            val ctx = req.context
            // Finds the newest persisted grant for exactly this URI and turns it into a file path.
            // On success the absolute path and grant are stored on the request; otherwise both are
            // nulled so callers receive "". Other request codes clear the request instead.
            if (code == REQUEST_CODE_VOLUME_ROOT || req.extra.length == 0) {
                val perm = ctx.contentResolver.persistedUriPermissions
                    .sortedByDescending { it.persistedTime }
                    .firstOrNull { it.uri == uri }
                val filePath = perm?.let { StorageUtils.getFilePathFromUri(ctx, DocumentFile.fromTreeUri(ctx, it.uri)?.uri) }
                if (!filePath.isNullOrEmpty()) {
                    req.path = StorageUtils.toAbsolutePath(filePath)
                    req.permission = perm
                } else {
                    req.path = null
                    req.permission = null
                }
            } else req.clear()
            // Storage roots are refreshed off the main thread, and grants that lie under another
            // grant are released.
            thread { StorageUtils.refreshStorageRoots(ctx); app.handlers.DeferredAction(ctx, 2).invoke() }
        }
        // A cancelled picker, or one that returns no folder, is reported as a failure.
        finishRequest(activity, resultCode == Activity.RESULT_OK && uri != null)
        // Returns true whenever the code matched, whatever the outcome.
        return true
    }

    /**
     * Runs notifyResult as a coroutine in the activity's lifecycleScope rather than calling it
     * directly from the result handler.
     */
    fun finishRequest(activity: FragmentActivity, success: Boolean) {
        activity.lifecycleScope.launch {
            notifyResult(success)
        }
    }

    /**
     * Calls resultCallback before pathCallback, then clears all callbacks so a second result
     * reaches nobody. The request itself is kept.
     */
    fun notifyResult(success: Boolean) {
        resultCallback?.invoke(success)
        pathCallback?.invoke(request?.path ?: "")
        resultCallback = null
        cancelCallback = null
        pathCallback = null
    }

    /**
     * After this, onActivityResult returns false for every request code except 3930.
     */
    fun reset() {
        request = null
        resultCallback = null
        cancelCallback = null
        pathCallback = null
    }

    /**
     * Tries rename first. Otherwise it copies, and deletes the source only when the whole copy
     * succeeded, so a partly copied move keeps the source. When the copy succeeds but the delete
     * fails, the result is false.
     */
    fun moveFile(context: Context, sourceFile: File, targetFile: File): Boolean {
        val ctx = context
        try {
            if (sourceFile.renameTo(targetFile)) return true
        } catch (e: Throwable) {
        }

        // Falls back to copying, then removes the source once everything was copied.
        val success = run copy@{
            try {
                if (sourceFile.isFile) {
                    // copyTo does not overwrite, so an existing target throws. The exception is
                    // caught, and the copy then goes through copyViaSaf.
                    sourceFile.copyTo(targetFile)
                    if (targetFile.exists()) return@copy true
                }
                if (sourceFile.isDirectory && sourceFile.copyRecursively(targetFile)) return@copy true
            } catch (e: Throwable) {
            }
            // Only directories go on to the listing below.
            if (sourceFile.isFile) return@copy copyViaSaf(ctx, sourceFile, targetFile)

            val fromPath = sourceFile.absolutePath
            val toPath = targetFile.absolutePath
            val fileFilter: (File) -> Boolean = { true }
            val isAtLeastR = Build.VERSION.SDK_INT >= 30
            // Below API 30, a readable plain path is listed through java.io. Otherwise the folder
            // is listed as a document tree.
            val files: List<FileEntry>? =
                if (!fromPath.startsWith("content:") && !isAtLeastR && File(fromPath).canRead()) {
                    listLocalFiles(fromPath, fileFilter)
                } else {
                    val uri = if (fromPath.startsWith("content:")) Uri.parse(fromPath) else findUri(ctx, fromPath, true)
                    val tree = if (uri != null) {
                        try {
                            DocumentFile.fromTreeUri(ctx, uri)
                        } catch (e: Throwable) {
                            h_2.l()
                            null
                        }
                    } else null
                    // Keeps only entries that report themselves as a directory or a file.
                    val documents = tree?.let { t ->
                        t.listFiles().map { DocumentEntry(it) }.filter { entry ->
                            entry.document.isDirectory || entry.document.isFile
                        }
                    }
                    // An empty or missing SAF listing falls back to java.io. If that also gives
                    // null, the SAF result is kept, so an empty folder yields an empty list and
                    // counts as fully copied.
                    if (documents != null && documents.isNotEmpty()) documents else listLocalFiles(fromPath, fileFilter) ?: documents
                }
            // Every entry is processed, even after a failed one.
            var allCopied = files != null
            // A null listing counts as a failure, so the source directory is kept.
            for (entry in files ?: ArrayList()) {
                val src = entry.getPath(ctx)
                // For example, /a/src/x.txt with fromPath /a/src and toPath /b/dst gives
                // /b/dst/x.txt. Every occurrence of fromPath is replaced.
                val dst = src.replace(fromPath, toPath)
                val dstFile = File(dst)
                // A folder is moved with its whole content, through the same fallbacks.
                val copied = if (entry.isDirectory()) moveFile(ctx, File(src), dstFile)
                else {
                    // The parent folder is created first; a failure here only shows up in the copy
                    // result.
                    dstFile.parentFile?.let { createFolder(ctx, it) }
                    copyViaSaf(ctx, File(src), dstFile)
                }
                if (!copied) allCopied = false
            }
            allCopied
        }
        return if (success) deleteFile(ctx, sourceFile) else false
    }

    /**
     * Null when the path is not a readable directory.
     */
    private fun listLocalFiles(path: String, filter: (File) -> Boolean): List<LocalFileEntry>? =
        File(path).listFiles(FileFilter { filter(it) })?.map { LocalFileEntry(it) }

    /**
     * Off a television the permission dialog is always used.
     */
    fun startRequest(activity: FragmentActivity, path: String) {
        if (SafStorageHelper.isTelevision(activity)) {
            when {
                // On a television, Q and later use the dialog. N to P open the volume's tree
                // intent and fall back to the picker when no volume is found or no activity handles it.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> showPermissionDialog(activity, path)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                    val volume = (activity.getSystemService(Context.STORAGE_SERVICE) as StorageManager)
                        .getStorageVolume(File(path))
                    if (volume != null) {
                        try {
                            val intent = StorageIntents.createOpenTreeIntent(volume)
                            // A null intent starts nothing, and no picker is opened as a fallback.
                            if (intent != null) activity.startActivityForResult(intent, REQUEST_CODE_TV_TREE, null)
                        } catch (e: ActivityNotFoundException) {
                            launchPicker(activity, path)
                        } catch (e: Throwable) {
                            Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_LONG).show()
                            h_2.f()
                        }
                    } else launchPicker(activity, path)
                }
                else -> showPermissionDialog(activity, path)
            }
        } else showPermissionDialog(activity, path)
    }

    /**
     * Does nothing while no request is pending.
     */
    fun launchPicker(activity: Activity, path: String?) {
        try {
            request?.launch(activity, path)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.document_view_not_found, Toast.LENGTH_LONG).show()
            h_2.f()
        } catch (e: Throwable) {
            Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_LONG).show()
            h_2.f()
        }
    }

    fun showPermissionDialog(activity: FragmentActivity, path: String) {
        val req = request
        var message = ""
        // The folder message is built only for a missing request or one with another request code.
        if (req == null || req.requestCode != REQUEST_CODE_VOLUME_ROOT) {
            val f = File(requestPath)
            val dirName = if (f.isDirectory) f.absolutePath else f.parent ?: ""
            val secondaryRoots = StorageUtils.getSecondaryStorageRoots(activity)
            val extRoot = Environment.getExternalStorageDirectory().absolutePath
            // The external storage root is replaced by the app_name label and any secondary root
            // by the SD card label; when several roots match, the last one wins. For example,
            // /storage/emulated/0/Music becomes "<app_name label>/Music".
            val displayPath = if (dirName.startsWith(extRoot)) {
                val label = activity.getString(R.string.app_name)
                dirName.replace(extRoot, label)
            } else {
                val label = activity.getString(R.string.storage_sd_card)
                var result = dirName
                for (root in secondaryRoots) {
                    if (dirName.startsWith(root)) result = dirName.replace(root, label)
                }
                result
            }
            message = activity.getString(R.string.select_folder_request, displayPath)
        }
        val theme = themeResId ?: R.style.Theme_AppCompat_Dialog_Alert
        val builder = AlertDialog.Builder(activity, theme)
        builder.setTitle(R.string.saf_permission_title)
        builder.setMessage("${activity.getString(R.string.message_request_permission_rw)}\n\n$message")
        // Not cancellable, so the dialog closes only through its buttons.
        builder.setCancelable(false)
        // Empty listeners are replaced after show(), because the buttons exist only then. A
        // listener set directly on a button keeps the dialog from closing on its own.
        val buttonsBuilder = builder
            .setPositiveButton(R.string.button_ok) { _, _ -> }
            .setNegativeButton(R.string.cancel) { _, _ -> }
        if (!SafStorageHelper.isTelevision(activity)) {
            buttonsBuilder.setNeutralButton(R.string.root, DialogInterface.OnClickListener { _, _ -> })
        }
        val dialog = buttonsBuilder.show()

        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener(SafDialogClickListener(this, activity, path, dialog, 0))

        // Reports false to resultCallback without calling notifyResult, so pathCallback is not
        // called here and no callback is cleared.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener {
            resultCallback?.invoke(false)
            DownloadClickListener(0, this, dialog).onClick(it)
        }

        if (!SafStorageHelper.isTelevision(activity)) {
            // Opens storage settings and leaves the dialog open.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setOnClickListener {
                activity.startActivity(Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS))
            }
        }
    }

    /**
     * Writes through the target's document URI opened in "wt" mode, so an existing file is
     * truncated. Missing access, a missing URI or a missing stream gives false before the source
     * is opened.
     */
    private fun copyViaSaf(context: Context, sourceFile: File, targetFile: File): Boolean {
        val ctx = context
        val dst = targetFile.absolutePath
        val state = StorageUtils.createStorageSource(ctx, dst)
        val sink = if (!state.hasAccess()) null
        else state.getUri(dst, false)
            ?.let { state.context.contentResolver.openOutputStream(it, "wt") }
            ?.let { it.sink().buffer() }
        if (sink == null) return false
        val input = openInputStream(sourceFile, ctx)
        // Both streams are closed by use. writeAll returns the byte count, which is 0 for an empty
        // source, and -1 marks a source that could not be opened.
        val bytesCopied = if (input == null) sink.use { -1L }
        else input.source().use { src -> sink.use { it.writeAll(src) } }
        // An unreadable source is a failure; an empty one is copied. The target must also be
        // visible as a plain File.
        return bytesCopied >= 0L && targetFile.exists()
    }

    /**
     * Files in the app folder are opened directly, so a missing one throws to the caller. Any
     * other path falls back to the SAF document when the direct open fails, and gives null when no
     * document is found.
     */
    private fun openInputStream(file: File, context: Context): InputStream? {
        val path = file.absolutePath
        if (path.contains("/Android/data/${context.packageName}", ignoreCase = true)) return FileInputStream(File(path))
        return try {
            FileInputStream(File(path))
        } catch (e: Throwable) {
            StorageUtils.createStorageSource(context, path).findDocument(path)
                ?.let { context.contentResolver.openInputStream(it.uri) }
        }
    }

    private companion object {
        /**
         * Request code given to every SafRequest built by requestAccess.
         */
        const val REQUEST_CODE_VOLUME_ROOT = 10002
        /**
         * Request code for the television volume-tree intent, which onActivityResult accepts
         * alongside the request's own code.
         */
        const val REQUEST_CODE_TV_TREE = 3929
    }
}
