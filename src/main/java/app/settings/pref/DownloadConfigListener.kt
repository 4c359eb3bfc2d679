/*
 * Listens for shared-preference changes and reacts only when the changed key is one of thirteen
 * download-flow setting keys and the fragment still has an activity. On a match it runs a
 * FileAsyncTask on download_config.json in the app's files directory, with a
 * DownloadConfigCallback built from the resources, the preferences, the application context and
 * the fragment's downloader set as the task's callback. Any other key, or a detached fragment,
 * leaves everything untouched.
 */
package app.settings.pref

import android.content.SharedPreferences
import app.config.DownloadConfigCallback
import logging.ErrorHandler
import app.tasks.FileAsyncTask
import com.code.app.R
import com.code.app.view.more.settings.SettingsActivity
import io.reactivex.rxjava3.internal.operators.observable.h_2
import java.io.File

class DownloadConfigListener(private val fragment: SettingsActivity.SettingsFragment) : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, str: String?) {
        // This check guards requireActivity, which throws when the fragment is not attached, so a
        // change arriving after detach is ignored.
        if (fragment.activity != null) {
            val requireActivity = fragment.requireActivity()
            val resources = requireActivity.resources
            // Keys are compared with resource strings looked up on every call; a null key equals
            // none of them, so it falls through.
            if (str == resources.getString(R.string.download_flow_max_concurrent_limit) ||
                str == resources.getString(R.string.download_flow_max_chunk_count) ||
                str == resources.getString(R.string.download_flow_max_chunk_count_limit) ||
                str == resources.getString(R.string.download_flow_max_task_limit) ||
                str == resources.getString(R.string.download_flow_default_task_limit) ||
                str == resources.getString(R.string.download_flow_max_task_limit_limit) ||
                str == resources.getString(R.string.download_flow_quality_idx) ||
                str == resources.getString(R.string.download_flow_max_error_count) ||
                str == resources.getString(R.string.download_flow_max_error_count_limit) ||
                str == resources.getString(R.string.download_flow_max_merge_count) ||
                str == resources.getString(R.string.download_flow_max_merge_count_limit) ||
                str == resources.getString(R.string.download_flow_retry_count) ||
                str == resources.getString(R.string.download_flow_retry_time)
            ) {
                val requireActivity2 = fragment.requireActivity()
                val downloads = fragment.downloader
                // Throws if a matching key arrives with null preferences.
                val preferences = sharedPreferences!!
                val applicationContext = requireActivity2.applicationContext
                val resources2 = requireActivity2.resources
                val file = File(requireActivity2.filesDir, "download_config.json")

                val configCallback = DownloadConfigCallback(resources2, preferences, applicationContext, downloads, 5)
                val task = FileAsyncTask()
                // The callback is assigned before execute so the task has it from the start.
                task.callback = configCallback
                task.execute(file)

                // The shared handler must be set up at this point.
                ErrorHandler.instance!!
                h_2.k(emptyArray<Any?>())
            }
        }
    }
}
