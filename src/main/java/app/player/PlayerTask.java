/*
 * A Runnable that acts on a MediaPlayerManager by kind. Kind 0 marks the playback service inactive
 * when the player is not playing. Any other kind rebuilds the play order when it is empty or a
 * timeline change is pending, then re-selects the current index.
 */
package app.player;

import app.service.PlaybackServiceHelper;

import com.code.app.mediaplayer.AudioPlayerService;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class PlayerTask implements Runnable {
    public final int kind;
    public final MediaPlayerManager player;

    public PlayerTask(MediaPlayerManager player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void run() {
        MediaPlayerManager player = this.player;
        switch (kind) {
            case 0:
                if (!player.isPlaying()) {
                    AudioPlayerService audioPlayerService = AudioPlayerService.instance;
                    PlaybackServiceHelper.setActive(false);
                }
                break;
            default:
                if (player.playOrder.length == 0 || player.timelineChangePending) {
                    // The flag is cleared before the rebuild, so a failure is not retried on the
                    // next run unless the flag is set again.
                    player.timelineChangePending = false;
                    try {
                        player.updatePlayOrder();
                        for (PlayerListener listener : (ConcurrentLinkedQueue<PlayerListener>) player.listeners) {
                            listener.getClass();
                        }
                        // Passes -1 as the index when there is no current player.
                        player.updateCurrentIndex(player.currentPlayer == null ? -1 : player.getCurrentIndex(), true, true);
                    } catch (Throwable e) {
                        io.reactivex.rxjava3.internal.operators.observable.h_2.l();
                    }
                }
                break;
        }
    }
}
