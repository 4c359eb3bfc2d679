/*
 * A Kotlin Function0 that seeks the primary player held by a PlaybackController and brings the
 * secondary player's play state in line with it. Kind 0 seeks with no fade; any other kind uses a
 * 600 ms fade. Both go through seekAndSync and return Unit.
 */
package app.player;

import app.handlers.PlaybackController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlaybackSeekTask implements Function0 {
    public final int kind;
    public final PlaybackController holder;
    public final int windowIndex;
    public final long positionUs;
    public final MediaPlayerManager owner;

    public PlaybackSeekTask(PlaybackController holder, int windowIndex, long positionUs, MediaPlayerManager owner, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.windowIndex = windowIndex;
        this.positionUs = positionUs;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return seekAndSync(holder, windowIndex, positionUs, owner, false, 0L, 28);
            default:
                return seekAndSync(holder, windowIndex, positionUs, owner, true, 600L, 24);
        }
    }

    /**
     * The seek happens before the play states are compared, and the volume call comes last.
     * Example: primary set to play, secondary paused, kind 1. The secondary is set to play, then
     * volume fades to 1 over 600 ms.
     */
    public static final Object seekAndSync(PlaybackController holder, int windowIndex, long positionUs,
                                           MediaPlayerManager owner, boolean fade, long durationMs, int mask) {
        ((com.google.android.exoplayer2.ExoPlayer) holder.primary).seekTo(windowIndex, positionUs);
        com.google.android.exoplayer2.ExoPlayer dummyPlayer = (com.google.android.exoplayer2.ExoPlayer) holder.secondary;
        boolean isPlaying = dummyPlayer.getPlayWhenReady();
        com.google.android.exoplayer2.ExoPlayer realPlayer = (com.google.android.exoplayer2.ExoPlayer) holder.primary;
        // The secondary is given the primary's play state only when the two differ.
        if (isPlaying != realPlayer.getPlayWhenReady()) {
            dummyPlayer.setPlayWhenReady(realPlayer.getPlayWhenReady());
        }
        // The fade runs only while the primary is set to play.
        if (realPlayer.getPlayWhenReady()) {
            owner.animateVolume(1f, fade, durationMs, null, null);
        }
        return Unit.INSTANCE;
    }
}
