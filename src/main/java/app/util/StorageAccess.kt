package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat

/** Whether downloads can reach shared storage now. */
object StorageAccess {
    /**
     * True when external storage is mounted and writable to the app: from Android 10 on no
     * permission is needed for it, before that WRITE_EXTERNAL_STORAGE must be granted.
     */
    @JvmStatic
    fun isAvailable(context: Context): Boolean {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) return false
        return Build.VERSION.SDK_INT >= 29 ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
    }
}
