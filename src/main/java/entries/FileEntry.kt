package entries

import android.content.Context

/** One entry of a folder listing, from the file system or from a document tree. */
interface FileEntry {
    fun getPath(context: Context): String
    fun isDirectory(): Boolean
}
