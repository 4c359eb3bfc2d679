package com.code.app.mediaplayer

import android.os.Bundle
import app.cast.session.ForwardingCastListener
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/**
 * The full-screen Cast controls that the Cast notification opens (CastOptionsProvider names it).
 * Its title is the name of the device being cast to; [deviceNameListener] refreshes it.
 */
class ExpandedControlsActivity : ExpandedControllerActivity() {
    val deviceNameListener = ForwardingCastListener(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refreshDeviceName()
    }

    /** Shows the current Cast device's name as the title; none without a session. */
    fun refreshDeviceName() {
        title = CastContext.getSharedInstance(this).sessionManager.currentCastSession?.castDevice?.friendlyName ?: ""
    }
}
