package app.player

import com.google.android.exoplayer2.SeekParameters

object PlayerDefaults {
    /** Seeks land on the closest key frame, which is fast on long files. */
    @JvmField
    val seekParameters: SeekParameters = SeekParameters.CLOSEST_SYNC
}
