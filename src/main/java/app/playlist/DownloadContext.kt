package app.playlist

import android.content.Context

/** What the watched-resource scrape (ScrapeBillingAction case 1) needs of its source: a context. */
interface DownloadContext {
    val context: Context
}
