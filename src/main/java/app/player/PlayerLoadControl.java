/*
 * An ExoPlayer LoadControl that decides when to keep loading and when to start playback, using
 * buffered duration plus a byte budget on its own allocator. Loading always continues below a
 * minimum duration and stops above a maximum. In between, it continues only until the allocator
 * holds DEFAULT_MUXED_BUFFER_SIZE bytes. Stopping or releasing the player resets the allocator.
 */
package app.player;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.Util;

public final class PlayerLoadControl implements LoadControl {
    /**
     * trimOnReset is true, so a reset also trims the allocator's spare memory.
     */
    public final DefaultAllocator allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
    public int targetBufferSize;
    public long minBufferUs;
    public long maxBufferUs;

    public PlayerLoadControl() {
        targetBufferSize = 4;
        long multiplier = 4;
        // A multiplier of 4 gives a 60 s minimum (60,000,000 µs) and a 120 s maximum.
        minBufferUs = 15000 * multiplier * 1_000L;
        maxBufferUs = multiplier * 30000 * 1_000L;
    }

    @Override
    public final DefaultAllocator getAllocator() {
        return allocator;
    }

    @Override
    public final void onPrepared() {
    }

    @Override
    public final void onStopped() {
        DefaultAllocator alloc = allocator;
        synchronized (alloc) {
            alloc.reset();
        }
    }

    @Override
    public final void onReleased() {
        DefaultAllocator alloc = allocator;
        synchronized (alloc) {
            alloc.reset();
        }
    }

    @Override
    public final boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float speed) {
        long minBufferUs = this.minBufferUs;
        long maxBufferUs = this.maxBufferUs;
        // Above speed 1, both bounds are converted to media time. Example: at speed 2, 60 s
        // becomes 120 s, capped at the 120 s maximum, and 120 s becomes 240 s, so buffering stays
        // ahead of the faster playout.
        if (speed > 1.0f) {
            minBufferUs = Math.min(Util.getMediaDurationForPlayoutDuration(minBufferUs, speed), maxBufferUs);
            maxBufferUs = Math.max(Util.getMediaDurationForPlayoutDuration(maxBufferUs, speed), maxBufferUs);
        }
        // 0: above the maximum, 2: below the minimum, 1: in between
        int i;
        if (bufferedDurationUs > maxBufferUs) {
            i = 0;
        } else if (bufferedDurationUs < minBufferUs) {
            i = 2;
        } else {
            i = 1;
        }
        // True once the allocator holds at least the default muxed buffer size in bytes.
        boolean allowed = allocator.getTotalBytesAllocated() >= DefaultLoadControl.DEFAULT_MUXED_BUFFER_SIZE;
        return i == 2 || (i == 1 && !allowed);
    }

    /** The byte target does not depend on the tracks, so a track selection changes nothing. */
    @Override
    public final void onTracksSelected(com.google.android.exoplayer2.Renderer[] renderers,
            com.google.android.exoplayer2.source.TrackGroupArray trackGroups,
            com.google.android.exoplayer2.trackselection.ExoTrackSelection[] trackSelections) {
    }

    @Override
    public final long getBackBufferDurationUs() {
        // No back buffer is kept, so data behind the playback position is not retained.
        return 0;
    }

    @Override
    public final boolean retainBackBufferFromKeyframe() {
        return false;
    }

    /** Playback starts with 2.5 s buffered, or 5 s after a rebuffer, or once the byte target is reached. */
    @Override
    public final boolean shouldStartPlayback(long bufferedDurationUs, float speed, boolean rebuffering, long targetLiveOffsetUs) {
        // Buffered media time is converted to playout time first. At speed 2, 4 s buffered counts
        // as 2 s, which is below the 2.5 s threshold.
        long needUs = Util.getPlayoutDurationForMediaDuration(bufferedDurationUs, speed);
        long minUs = rebuffering ? 5_000_000L : 2_500_000L;
        return needUs >= minUs || allocator.getTotalBytesAllocated() >= DefaultLoadControl.DEFAULT_MUXED_BUFFER_SIZE;
    }
}
