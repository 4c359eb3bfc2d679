/*
 * Holds one list entry: a title and an optional drawable resource.
 */
package com.code.app.view.main.listinput

import androidx.annotation.DrawableRes

data class ListInputItem(
    val title: String,
    @DrawableRes val icon: Int? = null
)
