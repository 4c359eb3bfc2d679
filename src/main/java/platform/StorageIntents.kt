package platform

import android.content.Intent
import android.os.Build
import android.os.storage.StorageVolume

object StorageIntents {
    /** The intent that asks for a whole volume's tree, or null before Android Q. */
    @JvmStatic
    fun createOpenTreeIntent(volume: StorageVolume): Intent? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) volume.createOpenDocumentTreeIntent() else null
}
