package actions

import com.code.app.view.download.DownloadListFragment

/**
 * The button actions of the list screen's notice dialogs (RequestDaoLambda 9 and its default
 * kind). Kind 10: the copied link's Download button opens the input dialog for that link. Kind 14:
 * the notice's Continue button runs the action it was given.
 */
class ClickAction(val kind: Int, val target: Any?, val value: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            10 -> (target as DownloadListFragment).showAddDownload(value as String)
            else -> (value as? Function0<*>)?.invoke()
        }
    }
}
