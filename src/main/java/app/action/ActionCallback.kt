package app.action

import androidx.appcompat.app.AlertDialog
import com.code.app.R

/**
 * Fills a reward dialog. Kind 2: the reward screen's introduction; its button runs [action].
 */
class ActionCallback(private val kind: Int, private val action: () -> Any?) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        when (kind) {
            2 -> {
                builder.setTitle(R.string.reward_intro_title)
                builder.setMessage(R.string.reward_intro_message)
                builder.setPositiveButton(android.R.string.ok) { _, _ -> action() }
            }
        }
    }
}
