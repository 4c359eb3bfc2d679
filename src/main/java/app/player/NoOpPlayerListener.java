/*
 * Implements every PlaybackEventListener callback with an empty body, so registering it gives
 * state, error, track, load and statistics events no effect.
 */
package app.player;

import app.analytics.EventInfo;
import app.analytics.PlaybackEventListener;
import app.content.TrackSelectionSet;
import app.source.MediaLoadInfo;
import app.stats.PlaybackStats;
import app.tasks.PlaybackError;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

/**
 * Has no fields, so one instance can be shared between any number of players.
 */
public final class NoOpPlayerListener implements PlaybackEventListener {
    @Override
    public final void onStateChanged(int state) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onError(PlaybackError error) {
    }

    @Override
    public final void onMediaLoadInfo(MediaLoadInfo value) {
    }

    @Override
    public final void onTracksChanged(Player tracks, TrackSelectionSet trackSelections) {
    }

    @Override
    public final void onStatsUpdated(PlaybackStats stats) {
    }

    @Override
    public final void onMediaLoadEvent(EventInfo oldPosition, MediaLoadInfo newPosition) {
    }

    @Override
    public final void onReasonReported(EventInfo newPosition, int reason, long reasonDetail) {
    }
}
