/*
 * Data binding for the download item sheet. setModel stores the DownloadItem, sets bit 1 of the
 * dirty flags and schedules a rebind. executeBindings clears the flags and fills the four text
 * views from the item's download update. inflate finds the views by id and calls invalidateAll, so
 * the first frame binds even before a model is set, leaving every text null.
 */
package com.code.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.code.app.R
import com.code.app.downloader.FileNames
import com.code.app.view.download.DownloadItem

/** Binds a DownloadItem to the item sheet's details: file path, size, resolution and link. */
class SheetDownloadItemBinding(
    view: View,
    @JvmField val pathText: TextView,
    @JvmField val sizeText: TextView,
    @JvmField val resolutionText: TextView,
    @JvmField val urlText: TextView,
) : ViewDataBinding(null, view, 0) {

    @JvmField
    var model: DownloadItem? = null

    @JvmField
    var mDirtyFlags: Long = 0L

    override fun invalidateAll() {
        // Assigns 2 instead of OR-ing it in, so any pending model bit is dropped;
        // hasPendingBindings only tests for non-zero, so either bit counts as pending.
        synchronized(this) { mDirtyFlags = 2 }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /** Every variable is the model; a non-DownloadItem throws ClassCastException. */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        setModel(variable as DownloadItem?)
        return true
    }

    fun setModel(value: DownloadItem?) {
        model = value
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1 }
        requestRebind()
    }

    override fun executeBindings() {
        // Cleared before the model is read, so a setModel that arrives during a bind schedules
        // another rebind.
        synchronized(this) { mDirtyFlags = 0 }
        val update = model?.download
        pathText.text = update?.filePath
        // The size shows only for a positive byte count; a zero or negative total leaves the text
        // empty.
        sizeText.text = if (update != null && update.totalBytes > 0) FileNames.formatFileSize(update.totalBytes) else null
        resolutionText.text = model?.resolution
        urlText.text = update?.url
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): SheetDownloadItemBinding {
            val view = inflater.inflate(R.layout.sheet_download_item, parent, attach)
            return SheetDownloadItemBinding(
                view, view.findViewById(R.id.tvItemPath), view.findViewById(R.id.tvItemSize),
                view.findViewById(R.id.tvItemResolution), view.findViewById(R.id.tvItemUrl),
            ).also { it.invalidateAll() }
        }
    }
}
