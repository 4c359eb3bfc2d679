package com.code.app.view.download

import android.view.View
import com.code.app.downloader.DownloadPresenter
import command.DeleteDownload
import command.RemoveDownload
import command.RetryDownload

/**
 * A row sheet's button: type 0 downloads the item again, 1 removes it from the list (the file
 * stays), 2 removes it and deletes its file. The sheet closes and the list reloads.
 */
class DownloadItemClickHandler(val type: Int, val item: DownloadItem, val f: DownloadListFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val id = item.download.id
        val command: Any = when (type) {
            0 -> RetryDownload(id)
            1 -> RemoveDownload(id)
            else -> DeleteDownload(id)
        }
        (f.viewModel.downloader as DownloadPresenter).dispatch(command)
        f.viewModel.reload()
    }
}
