package handlers

import android.util.Log
import remote.RemoteConfig

/** Remote Config's update listener: on an update, activate the new values. */
class ConfigListener(private val remoteConfig: RemoteConfig, private val owner: Any) {
    fun onUpdate(updatedKeys: Set<String>) {
        remoteConfig.activate()
        Log.d("RemoteConfig", "Updated keys: $updatedKeys")
    }

    fun onError(error: Exception) {
        Log.w("RemoteConfig", "Config update error", error)
    }
}
