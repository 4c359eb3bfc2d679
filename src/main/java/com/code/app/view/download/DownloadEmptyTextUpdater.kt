/*
 * Sets the download list's empty-state title to the last saved search query, or to a default
 * string when none is stored; it does nothing once the fragment has no activity.
 */
package com.code.app.view.download

import android.widget.TextView
import com.code.app.R

internal class DownloadEmptyTextUpdater(
    private val fragment: DownloadListFragment,
) {

    fun update() {
        val activity = fragment.activity ?: return
        val query = fragment.viewModel.preferences.getString(fragment.getString(R.string.last_search), null)

        // A null or empty query both fall back to the default title.
        val content = if (query.isNullOrEmpty()) {
            activity.getString(R.string.empty_title_download)
        } else {
            query
        }

        (fragment.binding.tvEmptyTitle as TextView).setText(content)
    }
}
