/*
 * A Kotlin Function0 that ends a transition by clearing the manager's isTransitioning flag. It
 * then applies the stored playWhenReady to the primary player and restores the controller volume
 * to 1. Kind 1 and every other kind run the same steps, so kind does not change the result.
 */
package app.player;

import app.handlers.PlaybackController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResumeTask implements Function0 {
    public final int kind;
    public final MediaPlayerManager player;
    public final PlaybackController holder;
    public final boolean playWhenReady;

    public ResumeTask(MediaPlayerManager player, PlaybackController holder, boolean playWhenReady, int kind) {
        this.kind = kind;
        this.player = player;
        this.holder = holder;
        this.playWhenReady = playWhenReady;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1: {
                player.isTransitioning = false;
                com.google.android.exoplayer2.ExoPlayer liveExo = (com.google.android.exoplayer2.ExoPlayer) holder.primary;
                liveExo.setPlayWhenReady(playWhenReady);
                // Volume returns to 1 whether or not playback resumes.
                holder.setVolume(1f);
                break;
            }
            default: {
                player.isTransitioning = false;
                com.google.android.exoplayer2.ExoPlayer liveExo = (com.google.android.exoplayer2.ExoPlayer) holder.primary;
                liveExo.setPlayWhenReady(playWhenReady);
                holder.setVolume(1f);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
