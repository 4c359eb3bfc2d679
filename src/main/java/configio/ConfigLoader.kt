package configio

import com.code.app.downloader.model.DownloadConfig
import com.google.gson.Gson
import java.io.File

/** Reads download_config.json as ConfigSaveTask writes it; a missing or broken file gives the defaults. */
object ConfigLoader {
    @JvmStatic
    fun load(file: File): DownloadConfig {
        if (!file.isFile) return DownloadConfig()
        return try {
            file.reader().use { Gson().fromJson(it, DownloadConfig::class.java) } ?: DownloadConfig()
        } catch (e: Exception) {
            timber.log.Timber.e(e)
            DownloadConfig()
        }
    }
}
