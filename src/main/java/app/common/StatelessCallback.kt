package app.common

import androidx.appcompat.app.AlertDialog
import com.code.app.R

/** Kind 20: the dialog telling that no rewarded ad could be loaded; 21: that this hour's rewarded ads are used up. */
class StatelessCallback(private val kind: Int) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        when (kind) {
            20 -> {
                builder.setTitle(R.string.reward_no_ad_title)
                builder.setMessage(R.string.reward_no_ad_message)
                builder.setPositiveButton(android.R.string.ok, null)
            }
            21 -> {
                builder.setTitle(R.string.reward_limit_title)
                builder.setMessage(R.string.reward_hourly_limit_message)
                builder.setPositiveButton(android.R.string.ok, null)
            }
        }
    }
}
