/*
 * Transfer listener that reacts only when a segment transfer from a y_2 source ends: if
 * pendingTransfers holds any entry, it throws what i_2.c returns for the queue's iterator. All
 * other callbacks do nothing.
 */
package app.player

import A4.y_2
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import B.i_2
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Transfer listener backed by a queue of pending transfer entries.
 */
class PendingTransferListener(
    val pendingTransfers: ConcurrentLinkedQueue<*>
) : TransferListener {
    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isSegment: Boolean) {
        // no-op
    }

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isSegment: Boolean) {
        // no-op
    }

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isSegment: Boolean) {
        if (isSegment && source is y_2) {
            val iterator = pendingTransfers.iterator()
            // An empty queue lets the transfer end silently; only whether an entry exists is
            // checked, not its contents.
            if (iterator.hasNext()) {
                throw i_2.c(iterator)
            }
        }
    }

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isSegment: Boolean, bytesTransferred: Int) {
        // no-op
    }
}
