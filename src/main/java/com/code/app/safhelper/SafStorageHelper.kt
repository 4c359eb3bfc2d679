/*
 * Keeps one process-wide SafManager, built on first use, and a check for TV mode. getInstance is
 * synchronized, so concurrent first calls create a single manager. That manager is built on the
 * application context and initialised with the external storage root. Later calls return the same
 * manager, whatever context they pass.
 */
package com.code.app.safhelper

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import java.util.ArrayList

/** Holds the shared storage access helper. */
object SafStorageHelper {

    val pending = ArrayList<Any>()
    var helper: SafManager? = null

    @JvmStatic
    fun isTelevision(context: FragmentActivity): Boolean {
        val uiModeManager = context.applicationContext.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    @Synchronized
    fun getInstance(context: Context): SafFileAccess {
        if (helper == null) {
            helper = SafManager(context.applicationContext).apply {
                initWithStorage(context, Environment.getExternalStorageDirectory().absolutePath)
            }
        }
        return helper!!
    }
}
