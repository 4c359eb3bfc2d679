/*
 * Handles button taps for several dialogs: value picks the behaviour, and the two Any? fields hold
 * the objects that behaviour needs. Value 0 runs a rate-the-app flow: it may show a toast, records
 * in shared preferences that rating is done, opens the store listing with a browser fallback, then
 * calls the RequestDaoLambda held in the dialog field with true. Value 1 trims an EditText's text
 * and hands it to a callback, and any other value passes the tap on to `a_2$b`.g.
 */
package app.promo

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.work.impl.r_2
import app.downloader.dao.RequestDaoLambda
import com.onesignal.notifications.internal.registration.impl.a_2
import com.onesignal.notifications.internal.registration.impl.`a_2$b`
import app.measurement2.PreferencesProvider
import app.toast.SafeToastContext
import app.toast.ToastCompat as SafeToast

/**
 * Each value casts listener and dialog to a different type, so the caller must pass the pair that
 * matches the value or onClick fails with a ClassCastException.
 */
class DialogClickListener(
    private val value: Int,
    private val listener: Any?,
    private val dialog: Any?,
) : DialogInterface.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Inside onClick the name dialog means the DialogInterface parameter, and the
        // constructor's dialog is reached as this.dialog; only the last branch uses the parameter.
        when (value) {
            0 -> {
                val activity = listener as FragmentActivity
                if (r_2.i(activity)) {
                    val toast = Toast.makeText(
                        activity,
                        activity.resources.getText(2131952375),
                        Toast.LENGTH_LONG
                    )
                    SafeToast.setContextCompat(toast.view, SafeToastContext(activity))
                    SafeToast(activity, toast)
                        .show()
                }
                val domain = activity.applicationContext
                val prefs = domain.getSharedPreferences(
                    PreferencesProvider.getPreferencesName(domain),
                    Context.MODE_PRIVATE
                )
                // Both keys are written before any intent is launched, so rating is recorded
                // whatever the launch does next.
                prefs.edit()
                    .putBoolean("KEY_RATE_DONE", true)
                    .putInt("KEY_RATE_APP_VERSION", 25080100)
                    .apply()

                val uri = Uri.parse("market://details?id=com.example.app")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or
                            Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                            Intent.FLAG_ACTIVITY_NEW_TASK,
                )
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No store app installed, fall back to the browser
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
                        )
                    )
                }
                (this.dialog as RequestDaoLambda).invoke(true)
            }

            1 -> {
                // A null callback skips the branch, so the EditText is not read.
                val resultListener = listener as ((String?) -> Unit)?
                if (resultListener != null) {
                    val editText: String = (this.dialog as EditText).text.toString()
                    // startIndex moves right past leading characters at or below ' ' until one is
                    // not, then endIndex moves left the same way. For "  ab " this gives 2 and 3
                    // and the text "ab". Empty or all-blank input leaves startIndex past endIndex
                    // and yields an empty string.
                    var startIndex: Int = 0

                    var endIndex = editText.length - 1
                    var startFound = false

                    // Trims characters up to and including the space from both ends
                    while (startIndex <= endIndex) {
                        val index = if (startFound) endIndex else startIndex
                        val match: Boolean = editText[index].compareTo(' ') <= 0
                        if (startFound) {
                            if (!match) {
                                break
                            }
                            endIndex--
                        } else {
                            if (!match) {
                                startFound = true
                            } else {
                                startIndex++
                            }
                        }
                    }

                    val text: String? = editText.subSequence(startIndex, endIndex + 1).toString()
                    resultListener.invoke(text)
                }
            }

            else -> {
                // Here listener must be an a_2 and this.dialog an Activity; both are passed on
                // with the DialogInterface and the tapped button.
                val activity = this.dialog as Activity
                `a_2$b`.g(listener as a_2, activity, dialog, which)
            }
        }
    }
}
