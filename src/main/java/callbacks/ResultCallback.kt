package callbacks

/** Told of an HLS rename: (the download's update, the new name, or null when nothing was renamed). */
interface ResultCallback : (Any?, Any?) -> Any?
