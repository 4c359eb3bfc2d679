/*
 * Serves three interfaces, each reading target and action differently. As a view command it sets a
 * SideSheetBehavior's state to action. As a Callback it cancels notification action using a
 * DownloadManager2's context. As a listener event it forwards target and action to the listener.
 * If target is not the type a path casts it to, that path throws.
 */
package com.code.app.downloader.manager

import android.view.View
import com.google.android.exoplayer2.Z_2
import com.google.android.exoplayer2.v0_2
import com.google.android.material.sidesheet.SideSheetBehavior
import core.Callback
import events.ListenerEvent
import notification.NotificationCanceller
import view.ViewCommand

class ViewActionHandler(val target: Any?, val action: Int) : Callback<Any?>, ViewCommand, ListenerEvent<Any?> {

    override fun perform(view: View): Boolean {
        (target as SideSheetBehavior<*>).setState(action)
        return true
    }

    // Cancels the notification whose id is held in action
    override fun accept(result: Any?) {
        val context = (target as DownloadManager2).context
        NotificationCanceller(context).cancel(action)
    }

    override fun invoke(listener: Any?) {
        (listener as v0_2).F(target as Z_2, action)
    }
}
