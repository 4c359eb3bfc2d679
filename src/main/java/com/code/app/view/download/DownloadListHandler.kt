/*
 * Turns a choice on the download list's sort or filter sheet into view-model settings. The radio
 * groups are found by tag, and each checked button's id is mapped to a sort field, a direction, a
 * status or a file-type number. The list is then re-filtered. A group with no matching button
 * leaves that setting at its earlier value.
 */
package com.code.app.view.download

import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDialog
import com.code.app.R
import com.code.app.downloader.model.DownloadStatus

/**
 * The sort (type 1) or filter (type 3) sheet's listener: on each choice it reads the sheet's radio
 * groups (a button's id is its label's string id), sets the view model's sort or filter and
 * reloads the list.
 */
class DownloadListHandler(val f: DownloadListFragment, val type: Int) : (AppCompatDialog?, Boolean) -> Unit {
    override fun invoke(dialog: AppCompatDialog?, changed: Boolean) {
        // A null dialog, or one without a window, ends the call before anything is read or
        // reloaded.
        val root = dialog?.window?.decorView ?: return
        // A missing group, or one with nothing checked, gives -1. That matches no branch below, so
        // the setting keeps its earlier value.
        fun checked(tag: String): Int = root.findViewWithTag<RadioGroup>(tag)?.checkedRadioButtonId ?: -1
        val vm = f.viewModel
        // Any type other than 1 takes the filter branch, not only 3.
        if (type == 1) {
            when (checked("sort_by")) {
                R.string.sort_category_a_z -> vm.sortBy = DownloadSortField.NAME
                R.string.sort_category_modified -> vm.sortBy = DownloadSortField.MODIFIED
                R.string.sort_category_size -> vm.sortBy = DownloadSortField.SIZE
            }
            when (checked("sort_order")) {
                R.string.sort_order_asc -> vm.orderBy = SortDirection.ASC
                R.string.sort_order_desc -> vm.orderBy = SortDirection.DESC
            }
        } else {
            when (checked("group_filter_status")) {
                // The all_time button sets UNKNOWN here; the file-type group below reuses the same
                // label to set -1.
                R.string.all_time -> vm.filterByStatus = DownloadStatus.UNKNOWN
                R.string.status_downloading -> vm.filterByStatus = DownloadStatus.DOWNLOADING
                R.string.status_completed_simple -> vm.filterByStatus = DownloadStatus.COMPLETED
                R.string.status_paused -> vm.filterByStatus = DownloadStatus.PAUSED
                R.string.status_queued_simple -> vm.filterByStatus = DownloadStatus.QUEUED
                R.string.status_error_simple -> vm.filterByStatus = DownloadStatus.ERROR
            }
            when (checked("group_filter_file_type")) {
                R.string.all_time -> vm.filterByFileType = -1
                R.string.file_other -> vm.filterByFileType = 0
                R.string.file_audio -> vm.filterByFileType = 1
                R.string.file_video -> vm.filterByFileType = 2
                R.string.file_documents -> vm.filterByFileType = 3
                R.string.file_programs -> vm.filterByFileType = 4
            }
        }
        // This runs on every call, even when changed is false or no button matched, so the list is
        // filtered again with the view model's current values.
        vm.filterDownloads()
    }
}
