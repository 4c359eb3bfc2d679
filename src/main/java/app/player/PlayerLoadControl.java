package app.player;

import app.media.BufferAllocator;
import app.util.MediaUtil;

public final class PlayerLoadControl extends com.google.android.exoplayer2.j {
    public final BufferAllocator allocator = new BufferAllocator();
    public int targetBufferSize;
    public long minBufferUs;
    public long maxBufferUs;

    /**
     * Defaults: 15000 × 4 × 1000 = 60,000,000 µs (60 s) minimum buffer and 30000 × 4 × 1000 =
     * 120,000,000 µs (120 s) maximum.
     */
    public PlayerLoadControl() {
        targetBufferSize = 4;
        long multiplier = 4;
        minBufferUs = 15000 * multiplier * 1_000L;
        maxBufferUs = multiplier * 30000 * 1_000L;
    }

    @Override
    public final BufferAllocator b() {
        return allocator;
    }

    @Override
    public final void c() {
    }

    @Override
    public final void d() {
        BufferAllocator alloc = allocator;
        synchronized (alloc) {
            // The allocator is trimmed to a target of 0 only when trimOnReset is set. The check
            // and the trim happen under the allocator's lock.
            if (alloc.trimOnReset) {
                alloc.setTargetBufferSize(0);
            }
        }
    }

    @Override
    public final void e() {
        BufferAllocator alloc = allocator;
        synchronized (alloc) {
            if (alloc.trimOnReset) {
                alloc.setTargetBufferSize(0);
            }
        }
    }

    @Override
    public final boolean g(long bufferedDurationUs, float speed) {
        long minBufferUs = this.minBufferUs;
        long maxBufferUs = this.maxBufferUs;
        // Above normal speed the minimum is scaled but capped at the maximum, and the maximum
        // never shrinks.
        if (speed > 1.0f) {
            minBufferUs = Math.min(MediaUtil.scaleDuration(minBufferUs, speed), maxBufferUs);
            maxBufferUs = Math.max(MediaUtil.scaleDuration(maxBufferUs, speed), maxBufferUs);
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
        boolean allowed = allocator.getTotalBytesAllocated() >= 0;
        return i == 2 || (i == 1 && !allowed);
    }
}
