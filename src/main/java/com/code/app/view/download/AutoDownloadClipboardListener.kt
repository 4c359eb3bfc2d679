/*
 * Watches the clipboard for the download service: when the download-dialog preference is on (it
 * defaults to on) and the copied text is a link a supported service handles, it brings the main
 * activity forward.
 */
package com.code.app.view.download

import android.content.ClipboardManager
import android.content.Intent
import com.code.app.R
import com.code.app.view.main.MainActivity
import app.dialogs.DialogHolder

internal class AutoDownloadClipboardListener(val service: AutoDownloadService) : ClipboardManager.OnPrimaryClipChangedListener {

    override fun onPrimaryClipChanged() {
        service.run {
            val enabled = preferences.get().getBoolean(getString(R.string.pref_key_show_download_dialog), true)
            if (enabled) {
                val url = DialogHolder.getClipboardText(this)
                if (url != null && socialInteractor.get().isServiceIncluded(url)) {
                    val openIntent = Intent(this, MainActivity::class.java).apply {
                        // NEW_TASK is required to start an activity from a service context, and
                        // REORDER_TO_FRONT reuses a running instance.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    }
                    startActivity(openIntent)
                }
            }
        }
    }
}
