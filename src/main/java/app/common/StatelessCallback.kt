package app.common

import androidx.appcompat.app.AlertDialog
import com.code.app.R

/** Kind 21: the dialog telling that this hour's rewarded ads are used up. */
class StatelessCallback(private val kind: Int) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        when (kind) {
            21 -> {
                builder.setTitle(R.string.reward_limit_title)
                builder.setMessage(R.string.reward_hourly_limit_message)
                builder.setPositiveButton(android.R.string.ok, null)
            }
        }
    }
}
