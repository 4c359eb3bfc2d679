package app.player

import A4.e0_2
import A4.g_2
import A4.q
import A4.y_2
import B.i_2
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Transfer listener backed by a queue of pending transfer entries.
 */
class PendingTransferListener(
    val pendingTransfers: ConcurrentLinkedQueue<*>
) : e0_2 {
    override fun a(source: g_2?, dataSpec: q, isSegment: Boolean) {
        // no-op
    }

    override fun b(source: g_2?, dataSpec: q, isSegment: Boolean) {
        // no-op
    }

    override fun c(source: g_2?, dataSpec: q, isSegment: Boolean) {
        // Only segment transfers from y_2 sources are checked. Any pending entry makes this throw
        // what i_2.c builds, and an empty queue returns normally.
        if (isSegment && source is y_2) {
            val iterator = pendingTransfers.iterator()
            if (iterator.hasNext()) {
                throw i_2.c(iterator)
            }
        }
    }

    override fun d(source: g_2?, dataSpec: q, isSegment: Boolean, bytesTransferred: Int) {
        // no-op
    }
}
