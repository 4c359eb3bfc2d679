package app.session

import android.content.Context
import android.util.Log
import app.interactor.BaseInteractor
import app.interactor.PendingRequest
import app.webview.WebSession
import com.google.android.gms.internal.play_billing.z_2
import io.reactivex.rxjava3.internal.operators.observable.h_2

/**
 * Holds the interactor of each service and the pending media requests.
 */
class InteractorRegistry(
    val context: Context,
    val genericInteractor: GenericInteractor
) {
    /**
     * Keyed by service name; ServiceProvider calls f() on an old entry before replacing it.
     */
    val interactors = HashMap<String, BaseInteractor>()
    /**
     * Keyed by media URL.
     */
    val pendingRequests = HashMap<String, PendingRequest>()

    /**
     * Removes the pending request of the media and releases it from the session
     * of the interactor that handles the media.
     */
    fun disposeMedia(mediaUrl: String) {
        // Holding the lock makes the removal and the release one step for callers that also lock
        // pendingRequests.
        synchronized(pendingRequests) {
            pendingRequests.remove(mediaUrl)?.let {
                // Release happens only when a request was pending and an interactor is found for
                // the URL.
                val interactor = z_2.l(context, mediaUrl, interactors)
                if (interactor != null) {
                    // A failed cast or release is only logged; the request stays removed.
                    try {
                        val sharedSession = interactor.d as WebSession
                        sharedSession.release(it.handle)
                    } catch (e: Throwable) {
                        Log.e("Interactor", e.message, e)
                    }
                }
            }
        }
    }

    /**
     * The user took the files found at [url] (Download in the input dialog): its request is done
     * with, and the link is kept as the last input (the list's empty text shows it).
     */
    fun recordInput(url: String) {
        synchronized(pendingRequests) { pendingRequests.remove(url) }
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(context.getString(com.code.app.R.string.last_search), url).apply()
    }

    fun clearAll() {
        // f() runs on every interactor before the maps are emptied.
        interactors.forEach { (_, value) -> value.f() }
        interactors.clear()
        pendingRequests.clear()
    }

    /**
     * Checks if a service is enabled in the "include_services" string resource or not.
     */
    fun isServiceIncluded(serviceName: String): Boolean {
        // The resource is looked up by name, so a missing resource counts as no included services.
        val includedServices = try {
            val packageName = context.packageName
            // getIdentifier returns 0 when no resource has this name.
            val resId = context.resources.getIdentifier("include_services", "string", packageName)
            if (resId != 0) {
                context.getString(resId)
            } else {
                null
            }
        } catch (e: Exception) {
            h_2.l()
            null
        } ?: ""
        // Any matching check includes the service; the last check does not use the resource text.
        return z_2.t(serviceName, includedServices) ||
                z_2.C(serviceName, includedServices) ||
                z_2.x(serviceName, includedServices) ||
                z_2.r(serviceName, includedServices) ||
                z_2.G(serviceName, includedServices) ||
                z_2.F(serviceName, includedServices) ||
                z_2.z(serviceName, includedServices) ||
                z_2.E(serviceName, includedServices) ||
                z_2.q(serviceName, includedServices) ||
                z_2.v(serviceName, includedServices) ||
                z_2.w(serviceName, includedServices) ||
                z_2.s(serviceName, includedServices) ||
                z_2.D(serviceName, includedServices) ||
                z_2.u(serviceName, includedServices) ||
                z_2.A(serviceName, includedServices) ||
                z_2.B(serviceName)
    }
}
