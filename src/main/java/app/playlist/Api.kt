/*
 * Bundles what one content source's scrape needs: the application, a post-execution thread and the
 * data helpers; SettingsSource takes it.
 */
package app.playlist

import android.app.Application
import android.content.Context
import app.executor.PostExecutionThread
import com.code.data.utils.DataUtils

/** The store of the Facebook source. */
class Api(
    val application: Application,
    val postExecutionThread: PostExecutionThread,
    override val dataUtils: DataUtils
) : ScrapeContext {
    /**
     * Read from the application on each access, never from an activity.
     */
    override val context: Context get() = application
}
