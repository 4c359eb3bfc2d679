/*
 * Wraps a document-tree file as a folder entry; its path is resolved from the URI, empty when
 * unresolvable.
 */
package entries

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import app.storage.StorageUtils

class DocumentEntry(val document: DocumentFile) : FileEntry {
    override fun getPath(context: Context): String = StorageUtils.getFilePathFromUri(context, document.uri) ?: ""
    override fun isDirectory(): Boolean = document.isDirectory
}
