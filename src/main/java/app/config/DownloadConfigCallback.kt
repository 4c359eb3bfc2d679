package app.config

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import com.code.app.R
import com.code.app.downloader.DownloadPresenter
import com.google.gson.Gson
import com.google.gson.JsonPrimitive
import configio.ConfigLoader
import java.io.File

/**
 * Kind 5: writes the download settings into the config file it is given (download_config.json)
 * and has the downloader reload it on the main thread. The file keeps what it held; the
 * concurrent limit comes from its preference, and every download_flow_* preference that is set is
 * written under its key beside the config's own fields.
 */
class DownloadConfigCallback(
    val resources: Resources,
    val preferences: SharedPreferences,
    val context: Context,
    val downloader: DownloadPresenter,
    val kind: Int,
) : (File) -> Unit {

    override fun invoke(file: File) {
        val config = ConfigLoader.load(file)
        val limitKey = resources.getString(R.string.download_flow_max_concurrent_limit)
        val all = preferences.all
        (all[limitKey] as? Number)?.let { config.concurrentLimit = it.toInt() }
        val json = Gson().toJsonTree(config).asJsonObject
        for (keyRes in FLOW_KEYS) {
            val key = resources.getString(keyRes)
            when (val value = all[key]) {
                is Number -> json.add(key, JsonPrimitive(value))
                is Boolean -> json.add(key, JsonPrimitive(value))
                is String -> json.add(key, JsonPrimitive(value))
            }
        }
        file.writeText(json.toString())
        Handler(Looper.getMainLooper()).post {
            // start() loads the config itself the first time; a started downloader reloads it.
            downloader.start()
            downloader.engine.reloadConfig()
        }
    }

    companion object {
        val FLOW_KEYS = intArrayOf(
            R.string.download_flow_max_concurrent_limit, R.string.download_flow_max_chunk_count,
            R.string.download_flow_max_chunk_count_limit, R.string.download_flow_max_task_limit,
            R.string.download_flow_default_task_limit, R.string.download_flow_max_task_limit_limit,
            R.string.download_flow_quality_idx, R.string.download_flow_max_error_count,
            R.string.download_flow_max_error_count_limit, R.string.download_flow_max_merge_count,
            R.string.download_flow_max_merge_count_limit, R.string.download_flow_retry_count,
            R.string.download_flow_retry_time,
        )
    }
}
