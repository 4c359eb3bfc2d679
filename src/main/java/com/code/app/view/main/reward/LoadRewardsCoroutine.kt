/*
 * Produces the reward shop's item list. The text comes from the app config's rwdBis value, or from
 * the built-in text when that value is null. It is decrypted with two strings from the app's
 * assets and parsed by Gson into BuyItem objects.
 */
package com.code.app.view.main.reward

import config.AppConfigHolder
import app.security.CryptoUtils
import com.code.app.view.main.reward.model.BuyItem

fun loadRewards(model: RewardProfileViewModel): List<BuyItem> {
    val manager = model.rewardAdManager.get() as RewardManager
    val configStr = AppConfigHolder.config.rwdBis
        ?: "kr9r03O25lgywNi+0VgUiM8jBy/BnxXNu7N3T7eDIwj+2XzXfLk352hBMO5hg4ncgkURQxbQaNOr66qsQF/DsW/h7K7xqP7N2s3vlaJcbgRxQqtt28BQn26dSrh4+Wo0XV0XCxT2rnZweDy7hLbTvnsaIFEJs7fDF1sUwdiRAftzdwA6eXzr14r5l0w/q+cUahEjOTuow5RgrcVDNcBKKKuwYE8M/GdjRNc3V6nldoIpqqAouVkT1UVf3/QQSQ2q0+cvZzgd+gVg3UQYjgJ/x5i3d/deHoGWt1PUfLQfTOqWVuq0Px4a4wi9heyCYQobnPw5dcKpS8LvluibGsY6/MKSUOSyWoK91bZ9tJq79bBvz6OzSCCgjyRX+dMv1OAqdkpDgCvZJZytFIuk+Ibw+S2Y8h2McG6YxHJ4qQe9RuVNvhpv67QLLSOFp7bcP25X"

    // Any failure while reading the salts, decrypting or parsing makes the result an empty list,
    // so callers never get an exception from here.
    val items = try {
        val projectSalt = manager.appAssets.getString("rwp")
        val buildSalt = manager.appAssets.getString("rws")
        val json = CryptoUtils.decrypt(configStr, projectSalt, buildSalt)
        manager.gson.fromJson(json, BuyItemListType().getType()) as List<BuyItem>
    } catch (e: Throwable) {
        io.reactivex.rxjava3.internal.operators.observable.h_2.l()
        emptyList()
    }

    // toList returns a new list, so callers never hold the list Gson created.
    return items.toList()
}
