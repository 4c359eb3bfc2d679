package actions

import com.code.app.view.download.DownloadListFragment
import kotlin.jvm.internal.Ref

/**
 * The button actions of the list screen's notice dialogs (RequestDaoLambda 9 and its default
 * kind). Kind 10: the copied link's Download button opens the input dialog for that link. Kind 14:
 * the notice's Continue button marks it read (clears the flag it was given), so the next tap goes on.
 */
class ClickAction(val kind: Int, val target: Any?, val value: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            10 -> (target as DownloadListFragment).showInputDialog(value as String)
            else -> (value as Ref.BooleanRef).element = false
        }
    }
}
