/*
 * A Kotlin Function0 that performs one playback step on a PlaybackController, chosen by kind, and
 * returns Unit. Kinds 0 and 1 play the primary ExoPlayer. Kind 4 and any kind above 4 or below 0
 * start the secondary through PlaybackController.startPlayer. Each of these then asks the owner to
 * fade volume to 1 over 600 ms. Kind 2 only restores volume, and kind 3 pauses the primary before
 * restoring it.
 */
package app.player;

import app.handlers.PlaybackController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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
                ((com.google.android.exoplayer2.ExoPlayer) holder.primary).play();
                owner.animateVolume(1f, true, 600L, null, null);
                break;
            case 1:
                com.google.android.exoplayer2.ExoPlayer real = (com.google.android.exoplayer2.ExoPlayer) holder.primary;
                real.play();
                owner.animateVolume(1f, true, 600L, null, null);
                break;
            case 2:
                holder.setVolume(1f);
                break;
            case 3:
                ((com.google.android.exoplayer2.ExoPlayer) holder.primary).pause();
                holder.setVolume(1f);
                break;
            case 4:
                PlaybackController.startPlayer((com.google.android.exoplayer2.ExoPlayer) holder.secondary);
                owner.animateVolume(1f, true, 600L, null, null);
                break;
            default:
                PlaybackController.startPlayer((com.google.android.exoplayer2.ExoPlayer) holder.secondary);
                owner.animateVolume(1f, true, 600L, null, null);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes kind to 2, giving a task that only sets the controller's volume to 1.
     */
    public PlaybackActionTask(MediaPlayerManager owner, PlaybackController holder) {
        this.kind = 2;
        this.owner = owner;
        this.holder = holder;
    }
}
