package app.actions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks for one runtime permission, then hands the answer (true when granted) to a callback.
 * Usage: `PermissionRequester().apply { activity = a }.request(permission).then(callback)`.
 */
class PermissionRequester {
    var activity: FragmentActivity? = null
    private var permission: String? = null

    fun request(permission: String): PermissionRequester {
        this.permission = permission
        return this
    }

    fun then(callback: (Boolean) -> Unit) {
        val activity = activity ?: return
        val permission = permission ?: return
        // From Android 10 on, writing to shared storage needs no storage permission.
        val granted = (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= 29) ||
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        if (granted) {
            callback(true)
            return
        }
        activity.supportFragmentManager.beginTransaction()
            .add(RequestFragment(permission, callback), "permission_requester")
            .commitAllowingStateLoss()
    }

    /** Headless fragment that owns the permission request and removes itself once answered. */
    class RequestFragment() : Fragment() {
        private var permission: String? = null
        private var callback: ((Boolean) -> Unit)? = null

        constructor(permission: String, callback: (Boolean) -> Unit) : this() {
            this.permission = permission
            this.callback = callback
        }

        private val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            callback?.invoke(granted)
            callback = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val permission = permission
            // Recreated without its request (after a process restart): nothing to ask.
            if (permission == null) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            } else {
                launcher.launch(permission)
            }
        }
    }
}
