package com.quatera.lib

import android.content.Context
import android.view.ViewGroup

/** A slot that banner ads are shown in. */
interface BannerAdDisplay {
    val viewContext: Context
    val adContainer: ViewGroup

    fun setup(controller: AdDisplayController)

    fun setAdVisible(visible: Boolean)
}
