/*
 * Holds a user's gem balance and redeemed ad-free time, and derives from them the ad-free end
 * instant, the remaining time and locale-formatted end dates. The end instant is redeemedTime plus
 * redeemedBonusTime, checked against the current clock on every access.
 */
package com.code.app.view.main.reward.model

import android.content.Context
import com.code.app.R
import java.text.DateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class Reward {
    var gems = 0
    var firstUsedAt: Long = 0
    var lastEarningAt: Long = 0
    var redeemedBonusTime: Long = 0
    var redeemedTime: Long = 0
    var todayRewards: ArrayList<Long> = ArrayList()

    private fun getAdDisableEndDate(timeInMillis: Long) : String {
        val date = Date(timeInMillis)
        val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
        return dateFormat.format(date)
    }

    fun calculateAdsAdditionalEndDate(daysAdditional: Int): String {
        // Converts days to milliseconds; the 1000L makes the product Long, so 30 days gives
        // 2,592,000,000 without Int overflow.
        val timeAdditional = daysAdditional * (1000L * 60 * 60 * 24)
        // An expired period is extended from now rather than from its past end, so elapsed time is
        // never counted.
        return if (endTime <= System.currentTimeMillis())
            getAdDisableEndDate(System.currentTimeMillis() + timeAdditional)
        else
            getAdDisableEndDate(endTime + timeAdditional)
    }

    fun getAdsFreeEndTitle(context: Context) = if (endTime < System.currentTimeMillis())
        context.getString(R.string.text_ads_free_end1)
    else
        context.getString(R.string.text_ads_free_end0, adsFreeTo)

    val adsFreeTo: String get() = getAdDisableEndDate(endTime)

    val endTime get() = redeemedTime + redeemedBonusTime

    fun getTotalGems(context: Context) = context.getString(R.string.text_total_gems, gems)

    val isValidRedeemed get() = redeemedTime + redeemedBonusTime >= System.currentTimeMillis()

    val remainTime: Long get() {
        val remain = redeemedTime + redeemedBonusTime - System.currentTimeMillis()
        // Clamped at zero so callers never see a negative duration after expiry.
        return if (remain <= 0) 0 else remain
    }
}
