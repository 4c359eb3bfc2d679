package app.playlist

import android.content.Context
import com.code.data.utils.DataUtils

/** What a scrape callback needs from its store: a context and the JSON helpers. */
interface ScrapeContext {
    val context: Context
    val dataUtils: DataUtils
}
