/*
 * Wraps a plain file as a folder entry, reporting its absolute path.
 */
package entries

import android.content.Context
import java.io.File

class LocalFileEntry(val file: File) : FileEntry {
    override fun getPath(context: Context): String = file.absolutePath
    override fun isDirectory(): Boolean = file.isDirectory
}
