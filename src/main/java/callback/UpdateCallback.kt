package callback

import callbacks.ResultCallback

/**
 * A two-argument callback that hands its arguments on to [target]: the rename listener of
 * DownloadManager2.downloadFile and the wrappers of its playlist probe ([kind] tells them apart).
 */
open class UpdateCallback(val target: (Any?, Any?) -> Any?, val kind: Int) : DownloadCallback, ResultCallback {
    override fun invoke(p1: Any?, p2: Any?): Any? = target(p1, p2)
}
