/*
 * Writes a DownloadConfig as JSON to download_config.json in the app's internal files directory on
 * a background thread. Back on the main thread it hands the stored result to the listener, then
 * drops both references; a cancel drops them without notifying.
 */
package com.code.app.downloader.manager

import android.content.Context
import android.os.AsyncTask
import com.code.app.downloader.model.DownloadConfig
import com.google.gson.Gson
import com.google.gson.JsonIOException
import java.io.File
import java.io.FileWriter
import java.io.IOException
import timber.log.Timber

class ConfigSaveTask(
    val context: Context,
    var listener: ConfigSaveListener?,
    var result: Any?
) : AsyncTask<DownloadConfig, Unit, DownloadConfig>() {

    override fun doInBackground(vararg downloadConfigs: DownloadConfig): DownloadConfig {
        // At least one config must be passed to execute, and only the first is written.
        val config = downloadConfigs[0]

        val gsonInstance = Gson()

        val file = File(context.filesDir, "download_config.json")
        var fileWriter: FileWriter? = null
        try {
            // FileWriter truncates any earlier file, so the new JSON replaces the old config
            // instead of being appended to it.
            fileWriter = FileWriter(file)
            try {
                gsonInstance.toJson(config, DownloadConfig::class.java, gsonInstance.newJsonWriter(fileWriter))
            } catch (e: IOException) {
                throw JsonIOException(e)
            }
        } catch (e: Throwable) {
            // Every failure here, including the wrapped IOException, is only logged, so the config
            // is still returned and the listener is still told it was saved.
            Timber.e(e)
        } finally {
            try {
                // Flushing comes before closing, and both are skipped when the writer never
                // opened.
                fileWriter?.flush()
                fileWriter?.close()
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }

        return config
    }

    override fun onCancelled(config: DownloadConfig) {
        onCancelled()
        listener = null
        this.result = null
    }

    override fun onPostExecute(config: DownloadConfig) {
        listener?.onConfigSaved(this.result)
        listener = null
        this.result = null
    }
}
