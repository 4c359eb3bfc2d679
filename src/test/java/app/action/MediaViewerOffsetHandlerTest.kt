/*
 * Checks which rows count as ad rows for a given first position and interval, through a
 * MediaViewerOffsetHandler built around IntervalPositions's isAdRow.
 */
package app.action

import app.list.IntervalPositions
import org.junit.Assert.assertEquals
import org.junit.Test

class MediaViewerOffsetHandlerTest {
    private fun isAdRow(position: Int, first: Int, interval: Int): Boolean {
        val predicate = MediaViewerOffsetHandler(
            2, IntervalPositions(first, interval), IntervalPositions::class.java, "isAdRow", "isAdRow(II)Z", 0, 1)
        // The handler is called with the position and 0, and its result is cast to Boolean.
        return predicate.invoke(position, 0) as Boolean
    }

    @Test
    fun intervalCountsFromTheFirstPosition() {
        // With first position 2 and interval 3, rows 2, 5, 8 and 11 of 0..12 are ad rows.
        val rows = (0..12).filter { isAdRow(it, 2, 3) }
        assertEquals(listOf(2, 5, 8, 11), rows)
    }

    @Test
    fun noIntervalMeansOnlyTheFirstPosition() {
        assertEquals(listOf(4), (0..12).filter { isAdRow(it, 4, 0) })
    }
}
