/*
 * Prepares one download in several steps: it works out the target name and path, makes sure the
 * folder exists, registers the update and reports ADDED. It then either hands HLS streams to the
 * HLS manager, or creates the file, resolves a content URI for it and submits a request to the
 * fetch engine. downloadData and downloadUpdate are changed in place and shared with the manager,
 * which also keeps the update in its updates list. The blocking storage steps run as separate
 * suspend blocks on Dispatchers.IO. A missing folder or URI ends the run with an ERROR
 * notification and no request.
 */
package com.code.app.downloader.manager

import android.net.Uri
import android.os.Environment
import com.code.app.R
import app.storage.StorageUtils
import com.code.app.downloader.FileNames
import app.downloader.dao.RequestDaoLambda
import com.code.app.downloader.model.DownloadData
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.safhelper.SafStorageHelper
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class DownloadSetupCoroutine(
    private val manager: DownloadManager2,
    private val downloadData: DownloadData,
    private val remoteFileName: String,
    private val downloadUpdate: DownloadUpdate,
    private val remoteMimeType: String?
) {

    suspend fun run() {

        val context = manager.context
        val safFileAccess = SafStorageHelper.getInstance(context)

        // A path such as "/a/b/clip" gives "clip". An empty path gives null, which later forces a
        // new path under the download directory.
        val originalName = if (downloadData.filePath.isEmpty()) {
            null
        } else {
            File(downloadData.filePath).name
        }

        var fileName: String
        // The name can be empty, as for the path "/". The remote name is then appended to the
        // existing path, giving "/video.mp4".
        if (originalName == null || originalName.isEmpty()) {

            // File name is missing so the remote one is used.
            fileName = remoteFileName

        } else if (File(originalName).extension.isEmpty()) {

            // Example: original "clip" and remote "video.mp4" give ".mp4". It is appended only
            // when the remote name has an extension and ".mp4" appears nowhere in the sanitized
            // name.
            val desiredExt =
                "." + FileNames.getFileExtension(remoteFileName)

            var fileName2 = FileNames.sanitizeFileName(originalName)
            if (desiredExt.length > 1 && fileName2.indexOf(desiredExt) == -1) {
                fileName2 += desiredExt
            }
            fileName = fileName2
        } else {
            // A name that already has an extension is kept exactly as given, without sanitizing.
            fileName = originalName
        }

        // Current path should be replaced with file name to keep its structure same
        var filePath = if (originalName != null) {
            // Keeps the caller's folders and swaps only the last segment, so "/a/b/clip" becomes
            // "/a/b/clip.mp4" (and "/clip/clip" becomes "/clip/clip.mp4").
            downloadData.filePath.removeSuffix(originalName) + fileName
        } else {
            ""
        }

        // Replaced file path is empty. Create it using provided sub folder and download dir path
        if (filePath.isEmpty()) {

            // The sub folder only matters when the path is built here; a path supplied by the
            // caller ignores it.
            val subFolder = if (!downloadUpdate.subFolder.isNullOrEmpty()) {
                FileNames.sanitizeFileName(downloadUpdate.subFolder!!)
            } else null

            // Download dir
            var downloadDirPath = manager.config.downloadDir
            // An empty configured directory falls back to the public Downloads folder, then the
            // app's external Downloads folder, then the external storage root.
            if (downloadDirPath.isEmpty()) {

                // Get public directory
                var downloadDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                )

                // Current public dir not valid
                if (!downloadDir.exists()) {
                    downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: Environment.getExternalStorageDirectory()
                }
                downloadDirPath = downloadDir.absolutePath

            }

            // Folder named after the app, falling back to a fixed name
            val appNameRes = try {
                val packageName = context.packageName
                // getIdentifier returns 0 when there is no such resource, and the catch also
                // yields 0. Either way the folder becomes "Downloader", as in
                // "<Downloads>/Downloader/<subFolder>/video.mp4".
                context.resources.getIdentifier("app_name", "string", packageName)
            } catch (e: Exception) {
                Timber.e(e)
                0
            }
            val appName = (if (appNameRes != 0) context.getString(appNameRes) else null) ?: "Downloader"

            val downloadDirPath2 = File(downloadDirPath, appName)

            val downloadDir = if (subFolder != null) {
                File(downloadDirPath2, subFolder)
            } else downloadDirPath2

            // The result of creating the folder is not used; the existence check below decides
            // whether to go on.
            withContext(Dispatchers.IO, CreateFileCoroutine(safFileAccess, downloadDir, manager))

            // Make sure the download folder is available
            val safPathExists = withContext(Dispatchers.IO, CheckFileExistsCoroutine(safFileAccess, downloadDir))

            if (!safPathExists) {
                // This ERROR is reported before ADDED, and the update is never added to
                // manager.updates.
                downloadUpdate.error =
                    Exception(
                        context.getString(R.string.error_missing_uri)
                    )
                manager.notifyListeners(
                    DownloadStatus.ERROR, downloadUpdate
                )
                return
            }

            filePath = File(downloadDir, fileName).absolutePath
        }

        var initFile = File(filePath)

        downloadUpdate.status = DownloadStatus.ADDED
        downloadUpdate.fileName = fileName
        downloadUpdate.filePath = initFile.absolutePath
        // A MIME type already on the update wins over the remote one.
        if (downloadUpdate.mimeType.isNullOrEmpty()) {
            downloadUpdate.mimeType = remoteMimeType
        }
        // The id is known before ADDED is told (the engines' rule: url and path); a request keeps it.
        if (downloadUpdate.id == 0) downloadUpdate.id = (downloadUpdate.url ?: "").hashCode() * 31 + initFile.absolutePath.hashCode()
        // The update is registered before ADDED goes out, so it is already in manager.updates when
        // listeners hear of it.
        manager.updates.add(downloadUpdate)
        manager.notifyListeners(
            DownloadStatus.ADDED, downloadUpdate
        )

        // The HLS check uses the update's MIME type first, then the remote one, then an empty
        // string.
        if (DownloadManager2.isHlsUrl(
                downloadUpdate.url,
                fileName,
                downloadUpdate.mimeType ?: remoteMimeType ?: ""
            )) {
            manager.getHlsManager().add(
                downloadUpdate,
                RequestDaoLambda(7, manager, downloadUpdate)
            )
            // HLS downloads stop here, before any file or URI exists, so downloadData keeps its
            // earlier name and path.
            return
        }

        // The file returned may differ from the planned one. Its name replaces fileName, and both
        // records below take its name and path.
        initFile = withContext(Dispatchers.IO, UpdateDownloadStateCoroutine(safFileAccess, initFile, fileName))
        fileName = initFile.name

        downloadUpdate.fileName = fileName
        downloadUpdate.filePath = initFile.absolutePath
        downloadData.fileName = fileName
        downloadData.filePath = initFile.absolutePath
        downloadData.fileSize = downloadUpdate.fileSize
        downloadData.downloadedSize = downloadUpdate.downloadedSize
        if (downloadData.mimeType.isNullOrEmpty()) {
            downloadData.mimeType = remoteMimeType
        }

        var uriError: Throwable? = null
        val fileUri: Uri? = try {

            // A thrown error and a null result both lead to the permission error below; the
            // throwable is kept so it can become the cause.
            withContext(Dispatchers.IO, ResolveContentUriCoroutine(manager, initFile))

        } catch (e: Throwable) {
            uriError = e
            null
        }

        if (fileUri == null) {

            var t: Throwable? = uriError
            // Gathering the details is best-effort. If any lookup throws, runCatching discards it
            // and t stays the original URI error.
            runCatching {
                val grantedPerms = StorageUtils.getGrantedPermissions(context)
                    .joinToString { it.uri.toString() }

                val expectedPath = initFile.absolutePath
                val safStorageUriPath = safFileAccess.resolveState(context, initFile.absolutePath).path
                val nonGrantedExtPaths = StorageUtils.getExternalPaths(context)
                    .joinToString()

                t = IOException(
                    "Could not create file uri for $expectedPath, perm path: $safStorageUriPath, granted perms: [$grantedPerms], ext paths: [$nonGrantedExtPaths]",
                    t
                )
            }

            // This ERROR follows ADDED, so the update stays in manager.updates with the error
            // attached.
            downloadUpdate.error =
                Exception(
                    context.getString(R.string.error_permission),
                    t
                )
            manager.notifyListeners(
                DownloadStatus.ERROR, downloadUpdate
            )
            return
        }

        // When the URI maps to a different real path, both records take it; an unresolved or
        // matching path leaves them as they are.
        val realPath = StorageUtils.getFilePathFromUri(context, fileUri)
        if (!realPath.isNullOrEmpty() && initFile.absolutePath != realPath) {

            downloadData.filePath = realPath

            downloadUpdate.filePath = realPath
        }

        // The request is built from the download URL and the resolved URI string, not the file
        // path, and manager.config.wifiOnly picks the network option.
        val request = D9.k_2(downloadData.url, fileUri.toString()).apply {
            v(D9.h_2.HIGH)
            u(
                if (manager.config.wifiOnly) D9.g_2.WIFI_ONLY
                else D9.g_2.ALL
            )


            val extraData = N9.o_2(mutableMapOf()).apply {

                // Each optional field is passed only when it is non-null, so null values add
                // nothing. The folder path passed further down is the one possibly corrected from
                // the URI.
                m("data_uid", downloadData.uid)
                downloadData.title?.let {
                    m("data_title", it)
                }
                downloadData.mimeType?.let {
                    m("data_mime_type", it)
                }
                downloadData.thumb?.let {
                    m("data_thumb", it)
                }
                downloadData.groupUid?.let {
                    m("data_group_uid", it)
                }
                downloadData.groupTitle?.let {
                    m("data_group_title", it)
                }
                downloadData.metadata?.let {
                    m("data_metadata", it)
                }
                downloadData.originalUrl?.let {
                    m("data_original_url", it)
                }

                m("data_file_folder_path", downloadData.filePath)
                k("data_is_image", downloadData.isImage)
                k("data_is_video", downloadData.isVideo)

                l(downloadData.createdAt.time)
            }

            r(extraData)


            // Each header is passed as its own key and value; a null map adds none.
            downloadData.headers?.let {
                it.forEach { mapEntry ->
                    d(mapEntry.key, mapEntry.value)
                }
            }


        }

        downloadUpdate.requestId = request.y()
        // The engine reports its events under the request id, so the update is tracked by it.
        downloadUpdate.id = downloadUpdate.requestId
        downloadUpdate.fileUri = fileUri

        // Hand the request over to the downloader
        with(manager.getFetch()) {
            // Submitting is the last step of run; nothing here reacts to its outcome, which is
            // left to the two callbacks.
            c(
                request,
                ErrorStatusCallback(
                    manager, downloadUpdate
                ),
                ErrorStatusCallback(
                    manager, 3, downloadUpdate
                )
            )
        }
    }
}
