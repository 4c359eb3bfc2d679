package playlist

import java.net.URL

/**
 * A parsed media playlist. Destructured, it gives its segments, their durations and their byte
 * ranges, one entry of each per segment.
 */
class PlaylistInfo(
    val totalDuration: Float,
    val segmentUrls: List<URL>,
    val durations: List<Float>,
    val byteRanges: List<ByteRange>,
) {
    operator fun component1(): List<URL> = segmentUrls
    operator fun component2(): List<Float> = durations
    operator fun component3(): List<ByteRange> = byteRanges
}
