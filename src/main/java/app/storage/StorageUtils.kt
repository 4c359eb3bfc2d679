package app.storage

import android.content.Context
import android.content.UriPermission
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import com.code.app.safhelper.SafFileAccess
import paths.PathUtils
import saf.SafRequest
import java.io.File

/** Storage roots, persisted folder grants and the paths behind document URIs. */
object StorageUtils {
    @Volatile
    private var secondaryRoots: List<String>? = null

    /** The state for filePath: the persisted grant whose folder contains it, the shortest URI first (CombinerFunction 0). */
    @JvmStatic
    fun createStorageSource(context: Context, filePath: String): SafRequest {
        val request = SafRequest(0, context, filePath)
        for (perm in getGrantedPermissions(context).sortedWith { a, b -> app.uri.CombinerFunction(0)(a, b) as Int }) {
            val root = getFilePathFromUri(context, perm.uri) ?: continue
            if (PathUtils.isSubPath(filePath, root)) {
                request.path = root
                request.permission = perm
                break
            }
        }
        return request
    }

    /**
     * The file path behind a file URI or a tree/document URI of the external storage provider:
     * "primary:Music" is the Music folder of the primary volume, "1234-ABCD:x" is /storage/1234-ABCD/x.
     */
    @JvmStatic
    fun getFilePathFromUri(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme == "file") return uri.path
        val segments = uri.pathSegments
        val at = segments.indexOf("document").takeIf { it >= 0 } ?: segments.indexOf("tree")
        val docId = if (at >= 0) segments.getOrNull(at + 1) else null
        if (docId.isNullOrEmpty() || !docId.contains(':')) return null
        val volume = docId.substringBefore(':')
        val relative = docId.substringAfter(':').trim('/')
        val base = if (volume.equals("primary", ignoreCase = true)) {
            Environment.getExternalStorageDirectory().absolutePath
        } else "/storage/$volume"
        return toAbsolutePath(if (relative.isEmpty()) base else "$base/$relative")
    }

    @JvmStatic
    fun toAbsolutePath(path: String): String = File(path).absolutePath.trimEnd('/').ifEmpty { "/" }

    @JvmStatic
    fun refreshStorageRoots(context: Context) {
        secondaryRoots = null
        getSecondaryStorageRoots(context)
    }

    /** Roots of the removable volumes, from the app's external files folders. */
    @JvmStatic
    fun getSecondaryStorageRoots(context: Context): List<String> {
        secondaryRoots?.let { return it }
        val primary = Environment.getExternalStorageDirectory().absolutePath
        val roots = context.getExternalFilesDirs(null).filterNotNull()
            .map { it.absolutePath.substringBefore("/Android/data") }
            .filter { it.isNotEmpty() && it != primary }
            .distinct()
        secondaryRoots = roots
        return roots
    }

    @JvmStatic
    fun getGrantedPermissions(context: Context): List<UriPermission> = context.contentResolver.persistedUriPermissions

    /** The primary storage root followed by the removable ones. */
    @JvmStatic
    fun getExternalPaths(context: Context): List<String> =
        listOf(Environment.getExternalStorageDirectory().absolutePath) + getSecondaryStorageRoots(context)

    /** Announces a file to the media scanner so that galleries list it. */
    @JvmStatic
    fun registerFile(context: Context, location: Uri?) {
        val path = if (location?.scheme == "file") location.path else getFilePathFromUri(context, location)
        if (path != null) MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }

    /**
     * Asks for a download folder through [access]: with [isRoot] the folder-access dialog comes
     * first, otherwise the picker opens at once; [onPicked] gets the granted folder. The activity
     * must forward its results to [access]. The last argument is the callers' default-argument
     * mask and changes nothing.
     */
    @JvmStatic
    fun showDialog(access: SafFileAccess, activity: FragmentActivity, isRoot: Boolean, onPicked: (String) -> Any?, @Suppress("UNUSED_PARAMETER") mask: Int) =
        access.requestAccess(activity, null, null, isRoot) { onPicked(it) }
}
