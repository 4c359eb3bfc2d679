package basicaction

import app.dialog.AlertBuilder
import com.code.app.R

/**
 * Dialog builders that need nothing but their kind. Kind 16: the help prompt (the help sheet's
 * title and first step, with a "got it" button).
 */
class SimpleCallback(private val kind: Int) : (AlertBuilder) -> Unit {
    override fun invoke(builder: AlertBuilder) {
        if (kind == 16) {
            builder.titleRes = R.string.help_title
            builder.messageRes = R.string.help_step1_text
            builder.positiveButton(R.string.action_got_it, null)
        }
    }
}
