package app.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.code.app.R

/** Tells once how downloads are stored under the storage privacy rules of newer Android versions. */
object StoragePrivacyDialog {
    /**
     * Shows the notice over [activity]; [message] replaces the default text when not null.
     * [onClose] runs once the notice is closed, however it was closed.
     */
    @JvmStatic
    fun show(activity: Activity, message: CharSequence?, onClose: () -> Unit): AlertDialog? {
        if (activity.isFinishing) return null
        return AlertDialog.Builder(activity)
            .setTitle(R.string.storage_privacy_title)
            .setMessage(message ?: activity.getString(R.string.storage_privacy_message))
            .setPositiveButton(R.string.action_got_it, null)
            .setOnDismissListener { onClose() }
            .show()
    }
}
