/*
 * Formats a purchasable ad-free item's gem cost and day count into localized strings; the end-date
 * text asks a Reward for the date extended by this item's days.
 */
package com.code.app.view.main.reward.model

import android.content.Context
import com.code.app.R

data class BuyItem (
    val id: String,
    val title: String,
    val days: Int,
    val value: Float
) {
    fun getGems(context: Context) = context.getString(R.string.text_gems, value.toInt())

    fun getTitleText(context: Context) = context.getString(R.string.text_buy_item, days)

    fun getAdditionalAdsFree(context: Context) = context.getString(R.string.text_additional_ads_free, days)

    /**
     * Reward adds these days to the current ad-free end, or to now if that end has already passed.
     */
    fun getAdditionalAdsFreeEnd(context: Context, reward: Reward) = context.getString(R.string.text_ads_free_end2, reward.calculateAdsAdditionalEndDate(days))

    fun getDeductionGems(context: Context) = "-${getGems(context)}"
}
