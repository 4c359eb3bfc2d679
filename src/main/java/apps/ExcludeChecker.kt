package apps

import android.content.Context

/** Whether a configured app is left out on this app: its excludes name this app's package. */
object ExcludeChecker {
    @JvmStatic
    fun matches(context: Context, excludes: List<String>): Boolean =
        excludes.any { it.trim().equals(context.packageName, ignoreCase = true) }
}
