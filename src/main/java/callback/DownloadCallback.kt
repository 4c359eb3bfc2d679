package callback

/** Told of a rename: (the download's update, the new name, or null when nothing was renamed). */
interface DownloadCallback : (Any?, Any?) -> Any?
