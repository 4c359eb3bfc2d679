/*
 * Gson type token that keeps the List of BuyItem element type for generic deserialization.
 */
package com.code.app.view.main.reward;

import com.code.app.view.main.reward.model.BuyItem;

import java.util.List;

public final class BuyItemListType extends com.google.gson.reflect.TypeToken<List<? extends BuyItem>> {
}
