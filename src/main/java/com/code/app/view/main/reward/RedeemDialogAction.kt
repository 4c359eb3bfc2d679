package com.code.app.view.main.reward

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.code.app.R

/**
 * Fills the dialog that tells how a redeem ended: 1 redeemed (with the new ads-free end), 2 not
 * enough gems, 3 an item that can't be redeemed.
 */
class RedeemDialogAction(
    private val result: Int,
    private val manager: RewardManager,
    private val activity: Activity,
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        when (result) {
            1 -> {
                builder.setTitle(R.string.redeem_success_title)
                builder.setMessage(activity.getString(R.string.text_ads_free_end0, manager.getReward().adsFreeTo))
            }
            2 -> {
                builder.setTitle(R.string.redeem_failed_title)
                builder.setMessage(R.string.redeem_not_enough_gems)
            }
            else -> {
                builder.setTitle(R.string.redeem_failed_title)
                builder.setMessage(R.string.redeem_invalid_item)
            }
        }
        builder.setPositiveButton(android.R.string.ok, null)
    }
}
