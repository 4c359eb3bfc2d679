/*
 * Checks connectivity through the deprecated NetworkInfo API.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    /** Whether the device has a connected network. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean {
        // If there is no connectivity service, the answer is not connected.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
