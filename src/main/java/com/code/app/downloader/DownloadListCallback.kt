/*
 * Turns a list-and-summary callback into a coroutine launch on the presenter's scope, passing
 * along the batch key fixed at construction.
 */
package com.code.app.downloader

import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.FileInfo
import kotlinx.coroutines.launch

class DownloadListCallback(val downloader: DownloadPresenter, val batchKey: Int) : (Any?, Any?) -> Any? {

    override operator fun invoke(p1: Any?, p2: Any?): Any? {

        // Erasure leaves this list cast unchecked at runtime, so a wrong element type only fails
        // when the coroutine reads an element.
        val list = p1 as List<FileInfo>
        val summary = p2 as DownloadSummary

        downloader.scope.launch {
            downloadListCoroutine(downloader, list, batchKey, summary)
        }

        return Unit
    }
}
