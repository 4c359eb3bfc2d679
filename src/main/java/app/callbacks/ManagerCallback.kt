/*
 * Fills an AlertDialog.Builder when called with it, for example through DialogHelper.show. Only
 * kind 14 adds content; any other kind leaves the builder empty.
 */
package app.callbacks

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.code.app.R
import com.code.app.view.main.reward.RewardManager

/** Kind 14: the dialog telling that today's rewarded ads are used up. */
class ManagerCallback(private val kind: Int, private val manager: RewardManager, private val activity: Activity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        when (kind) {
            14 -> {
                builder.setTitle(R.string.reward_limit_title)
                // The string resource is formatted with the reward config's maxPerDay, so a limit
                // of 5 puts 5 into the message.
                builder.setMessage(activity.getString(R.string.reward_daily_limit_message, manager.config.maxPerDay))
                builder.setPositiveButton(android.R.string.ok, null)
            }
        }
    }
}
