package app.player;

import app.handlers.PlaybackController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 whose action depends on kind. Kinds 0 and 1 do the same thing, as do kind 4 and the
 * default.
 */
public final class PlaybackActionTask implements Function0 {
    public final int kind;
    public final PlaybackController holder;
    public final MediaPlayerManager owner;

    public PlaybackActionTask(PlaybackController holder, MediaPlayerManager owner, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((com.google.android.exoplayer2.B_2) holder.primary).b0();
                // Same arguments as PlaybackSeekTask's fading branch: 1f, true, 600 ms, 24.
                androidx.work.impl.r_2.o(owner, 1f, true, 600L, 24);
                break;
            case 1:
                com.google.android.exoplayer2.B_2 real = (com.google.android.exoplayer2.B_2) holder.primary;
                real.b0();
                androidx.work.impl.r_2.o(owner, 1f, true, 600L, 24);
                break;
            case 2:
                // Sets the holder's volume to 1.
                holder.setVolume(1f);
                break;
            case 3:
                ((com.google.android.exoplayer2.B_2) holder.primary).K0();
                holder.setVolume(1f);
                break;
            case 4:
                PlaybackController.startPlayer((com.google.android.exoplayer2.B_2) holder.secondary);
                androidx.work.impl.r_2.o(owner, 1f, true, 600L, 24);
                break;
            default:
                PlaybackController.startPlayer((com.google.android.exoplayer2.B_2) holder.secondary);
                androidx.work.impl.r_2.o(owner, 1f, true, 600L, 24);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Always uses kind 2, which only sets the holder's volume to 1.
     */
    public PlaybackActionTask(MediaPlayerManager owner, PlaybackController holder) {
        this.kind = 2;
        this.owner = owner;
        this.holder = holder;
    }
}
