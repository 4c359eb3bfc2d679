/*
 * Runs the list action picked by type: 0 signals the summary loaded, 1 deletes all downloads, 2
 * shows the hint when the argument is true, any other value clears finished downloads; 1 and the
 * default then reload.
 */
package com.code.app.view.download

import com.code.app.downloader.DownloadPresenter
import command.ClearFinishedDownloads
import command.DeleteAllDownloads

class DownloadListCallback(
  val f: DownloadListFragment,
  val type: Int,
) : Function1<Any, Unit> {
  override fun invoke(p0: Any) {
    when (type) {
      0 -> f.onSummaryLoaded()
      1 -> {
        (f.viewModel.downloader as DownloadPresenter).dispatch(DeleteAllDownloads())
        f.viewModel.reload()
      }
      2 -> if (p0 as Boolean) f.showHint()
      else -> {
        (f.viewModel.downloader as DownloadPresenter).dispatch(ClearFinishedDownloads())
        f.viewModel.reload()
      }
    }
  }
}
