package app.handlers;

import com.google.android.exoplayer2.ExoPlayer;

import java.util.Timer;

/**
 * Two players for a cross-fade: the primary plays, the secondary takes over. The timer runs while
 * a fade is under way.
 */
public final class PlaybackController {
    public ExoPlayer primary;
    public ExoPlayer secondary;
    public Timer timer;

    public PlaybackController(ExoPlayer primary, ExoPlayer secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /** Sets both players to one volume. */
    public void setVolume(float volume) {
        if (primary != null) primary.setVolume(volume);
        if (secondary != null) secondary.setVolume(volume);
    }

    /** Starts a player from silence, to be faded in. */
    public static void startPlayer(ExoPlayer player) {
        player.setVolume(0f);
        player.play();
    }
}
