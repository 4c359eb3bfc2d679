/*
 * Applies a resolution chosen in a row's spinner to its FileInfo: the selected child index, an
 * optional saved height preference and the thumbnail.
 */
package filelist

import android.view.View
import android.widget.AdapterView

import ui.ItemViewHolder

import com.code.app.downloader.model.FileInfo

import config.AppConfigHolder

class ResolutionSelectedListener(
        private val fileInfo: FileInfo,
        private val adapter: FileInfoItemAdapter,
        private val holder: ItemViewHolder
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val item = fileInfo
        // Selecting the current position again does nothing, so a spinner that reports its
        // existing selection does not rewrite preferences or rebind the row.
        if (item.selectedChild != position) {
            item.selectedChild = position
            val mutableList = item.children
            if (mutableList != null) {
                val selectedChild = mutableList.getOrNull(position)
                if (selectedChild != null) {
                    val preferResolution = AppConfigHolder.appConfig.prefReso
                    val adapter = adapter
                    if (preferResolution) {
                        val preferences = adapter.preferences
                        val editor = preferences.edit()
                        editor.putInt("prefer_resolution_height", selectedChild.dimensions.height)
                        editor.apply()
                    }
                    val thumbUrl = selectedChild.thumbUrl
                    if (thumbUrl != null && thumbUrl.isNotEmpty()) {
                        item.thumbUrl = selectedChild.thumbUrl
                        // notifyItemChanged rebinds the row so the new thumbnail shows; an empty
                        // thumbUrl keeps the old one and skips the rebind.
                        adapter.notifyItemChanged(holder.itemPosition())
                    }
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // With -1, CopyLinkClickListener finds no child URL for this entry.
        fileInfo.selectedChild = -1
    }
}
