package presenteraction

import app.dialog.AlertBuilder
import com.code.app.R
import kotlin.jvm.internal.Ref

/**
 * Fills the link input's notice dialog (SafDialogClickListener kind 1, while [flag] is set).
 * Kind 9: the notice; Got it marks it read (clears [flag]), so the next tap submits the link.
 */
class PresenterCallback(val kind: Int, val presenter: Any?, val flag: Ref.BooleanRef) : (AlertBuilder) -> Unit {
    override fun invoke(builder: AlertBuilder) {
        builder.titleRes = R.string.notice_title
        builder.messageRes = R.string.notice_message
        builder.positiveButton(R.string.action_got_it) { flag.element = false }
        AlertBuilder.negativeButton(builder, R.string.action_cancel)
    }
}
