package app.download

/** Rename download [id] to the file at [path] (same folder, new name). */
data class RenameRequest(val id: Int, val path: String)
