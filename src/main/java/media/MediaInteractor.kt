package media

import android.app.WallpaperManager
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wallpaper.WallpaperSource

/** Media work of the list screen off the main thread: setting a downloaded image as wallpaper. */
class MediaInteractor(private val context: Context) {
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Sets the wallpaper; the callback gets (true, null) or (null, the error) on the main thread. */
    fun setWallpaper(source: WallpaperSource, callback: (Boolean?, Throwable?) -> Unit) {
        scope.launch {
            val error = withContext(Dispatchers.IO) {
                runCatching {
                    context.contentResolver.openInputStream(source.uri).use { input ->
                        WallpaperManager.getInstance(context).setStream(input ?: throw IllegalArgumentException("No image at ${source.uri}"))
                    }
                }.exceptionOrNull()
            }
            if (error == null) callback(true, null) else callback(null, error)
        }
    }

    /** Drops the work still running. */
    fun cleanup() {
        scope.cancel()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }
}
