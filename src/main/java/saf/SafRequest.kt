package saf

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.UriPermission
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import paths.PathUtils
import java.io.File

/**
 * A folder-access request ([requestCode], for the path in [extra]) and, once known, the persisted
 * tree grant that covers it: [permission], whose tree is the folder [path].
 */
class SafRequest(val requestCode: Int, val context: Context, val extra: String) {
    var path: String? = null
    var permission: UriPermission? = null

    fun clear() {
        path = null
        permission = null
    }

    /** True when a persisted grant with write access covers the path. */
    fun hasAccess(): Boolean = path != null && permission?.isWritePermission == true

    /** Opens the system folder picker; the result comes back with [requestCode]. */
    fun launch(activity: Activity, path: String?) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        )
        activity.startActivityForResult(intent, requestCode)
    }

    /** The document at filePath inside the granted tree, or null when missing or not covered. */
    fun findDocument(filePath: String): DocumentFile? {
        val root = path ?: return null
        val perm = permission ?: return null
        if (!PathUtils.isSubPath(filePath, root)) return null
        var doc = DocumentFile.fromTreeUri(context, perm.uri) ?: return null
        for (name in relativeNames(filePath, root)) doc = doc.findFile(name) ?: return null
        return doc
    }

    /** Creates the folder and its missing parents inside the granted tree. */
    fun createDirectory(dirPath: String): Boolean {
        val root = path ?: return false
        val perm = permission ?: return false
        if (!PathUtils.isSubPath(dirPath, root)) return false
        var doc = DocumentFile.fromTreeUri(context, perm.uri) ?: return false
        for (name in relativeNames(dirPath, root)) {
            val next = doc.findFile(name)
            doc = when {
                next == null -> doc.createDirectory(name) ?: return false
                next.isDirectory -> next
                else -> return false
            }
        }
        return true
    }

    /** The document URI of filePath; with [create], the file and its folders are made first. */
    fun getUri(filePath: String, create: Boolean): Uri? {
        findDocument(filePath)?.let { return it.uri }
        if (!create) return null
        val file = File(filePath)
        val parent = file.parent ?: return null
        if (!createDirectory(parent)) return null
        return findDocument(parent)?.createFile("application/octet-stream", file.name)?.uri
    }

    private fun relativeNames(filePath: String, root: String): List<String> =
        File(filePath).absolutePath.removePrefix(File(root).absolutePath).split('/').filter { it.isNotEmpty() }
}
