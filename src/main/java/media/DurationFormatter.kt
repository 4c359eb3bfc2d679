package media

import java.util.Locale

/** Media durations as clock text. */
object DurationFormatter {
    /** Milliseconds as "m:ss", or "h:mm:ss" from one hour: 65000 is "1:05", 3725000 is "1:02:05". */
    @JvmStatic
    fun format(durationMs: Long): String {
        val totalSeconds = durationMs.coerceAtLeast(0L) / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%d:%02d", minutes, seconds)
    }
}
