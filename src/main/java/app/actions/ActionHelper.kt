/*
 * Launches Android intents from an activity: an email to the feedback address carrying device,
 * app-version and display-size details, a plain-text share of a store link, and a view of any URL.
 * Each launch runs inside try/catch, where ActivityNotFoundException shows the app_not_found toast
 * and any other Exception the unknown_failure toast, so a launch failure reaches the user as a
 * toast instead of leaving the call. The object also holds a shared ItemPool and a factory for
 * SheetItem rows.
 */
package app.actions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import config.AppConfigHolder
import logging.ErrorHandler
import pool.ItemPool
import com.code.app.R
import io.reactivex.rxjava3.internal.operators.observable.h_2

object ActionHelper {

    @JvmField
    val pool = ItemPool(4)

    /**
     * Builds a row from an icon and a string resource only, passing null for the first two
     * SheetItem arguments.
     */
    fun newItem(iconRes: Int, stringRes: Int): SheetItem {
        return SheetItem(null, null, iconRes, stringRes)
    }

    /**
     * A null activity, such as fragment.activity after detaching, makes the call a silent no-op.
     */
    fun sendFeedback(activity: FragmentActivity?) {
        if (activity == null) return
        val appName = activity.getString(R.string.app_name)
        val feedbackEmail = activity.getString(R.string.feedback_email)
        val to = arrayOf(feedbackEmail)
        // Three leading blank lines leave room for the user's own text above the separator; the
        // version name and code are fixed literals in the text.
        val msg: String =
                "\n\n\n" +
                        "-----------------------------\n" +
                        "Please don't remove this information\n" +
                        " Device OS: Android \n" +
                        " Device OS version: " +
                        Build.VERSION.RELEASE +
                        "\n" +
                        " App Version: " +
                        "25.8.1" +
                        "\n" +
                        " App Version Code: " +
                        25080100 +
                        "\n" +
                        " Device Brand: " +
                        Build.BRAND +
                        "\n" +
                        " Device Model: " +
                        Build.MODEL +
                        "\n" +
                        " Device Manufacturer: " +
                        Build.MANUFACTURER +
                        "\n"

        val windowManagerX = activity.windowManager
        val d = windowManagerX.defaultDisplay
        val outMetrics = DisplayMetrics()
        d.getRealMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels
        // Height comes from a second metrics fill of the same default display, so it matches the
        // source of the width.
        val heightMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getRealMetrics(heightMetrics)
        val heightPixels = heightMetrics.heightPixels

        // A 1080 by 2400 display gives "1080x2400", appended after the final newline of msg as
        // "Display Size: 1080x2400" with no newline of its own.
        val screen = "$widthPixels" + "x" + heightPixels
        val msg1 = "Display Size: $screen"

        val subject = "$appName Feedback"
        val fullMsg = msg + msg1
        val intent =
                Intent(Intent.ACTION_SEND).apply {
                    // The rfc822 type limits the chooser to apps that handle email messages;
                    // EXTRA_EMAIL takes a String array, hence to.
                    type = "message/rfc822"
                    putExtra(Intent.EXTRA_EMAIL, to)
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                    putExtra(Intent.EXTRA_TEXT, fullMsg)
                }
        try {
            val title = activity.getString(R.string.send_feedback)
            activity.startActivity(Intent.createChooser(intent, title))
        } catch (e1: ActivityNotFoundException) {
            Toast.makeText(activity, activity.getString(R.string.app_not_found), Toast.LENGTH_SHORT).show()
            ErrorHandler.instance.javaClass
            h_2.l()
        } catch (e: Exception) {
            Toast.makeText(activity, activity.getString(R.string.unknown_failure), Toast.LENGTH_SHORT).show()
            ErrorHandler.instance.javaClass
            h_2.l()
        }
    }

    fun shareApp(activity: FragmentActivity?) {
        if (activity == null) return
        try {
            val appName = activity.getString(R.string.app_name)

            @Suppress("SpellCheckingInspection")
            var url = "https://play.google.com/store/apps/details?id=com.example.app&referrer=utm_source%3Dusers_social%26utm_medium%3Dshare"

            val config = AppConfigHolder.config
            // isEmpty is true for null and empty text, so the default store link stays unless
            // updateUrl has content.
            if (!TextUtils.isEmpty(config.updateUrl)) {
                url = config.updateUrl!!
            }

            val subject = appName
            // The share_app string is formatted with the app name and the link as its two
            // arguments.
            val text = activity.resources.getString(R.string.share_app, appName, url)

            val shareIntent =
                    Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, subject)
                        putExtra(Intent.EXTRA_TEXT, text)
                    }
            activity.startActivity(Intent.createChooser(shareIntent, "Share via"))
        } catch (e1: ActivityNotFoundException) {
            Toast.makeText(activity, activity.getString(R.string.app_not_found), Toast.LENGTH_SHORT).show()
            ErrorHandler.instance.javaClass
            h_2.l()
        } catch (e: Exception) {
            Toast.makeText(activity, activity.getString(R.string.unknown_failure), Toast.LENGTH_SHORT).show()
            ErrorHandler.instance.javaClass
            h_2.l()
        }
    }

    fun openUrl(activity: Activity, webUrl: String?) {
        // Null or empty URLs return without a toast; Uri.parse does not validate, so a malformed
        // string still reaches startActivity and may end in one of the catches.
        if (TextUtils.isEmpty(webUrl)) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)))
        } catch (e1: ActivityNotFoundException) {
            Toast.makeText(activity, activity.getString(R.string.app_not_found), Toast.LENGTH_SHORT).show()
            ErrorHandler.instance.javaClass
            h_2.l()
        } catch (e: Exception) {
            Toast.makeText(activity, activity.getString(R.string.unknown_failure), Toast.LENGTH_SHORT).show()
            ErrorHandler.instance.javaClass
            h_2.l()
        }
    }
}
