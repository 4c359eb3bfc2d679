package app.player;

import app.analytics.EventInfo;
import app.analytics.PlaybackEventListener;
import app.content.TrackSelectionSet;
import app.source.MediaLoadInfo;
import app.stats.PlaybackStats;
import app.tasks.PlaybackError;

import com.google.android.exoplayer2.q0_2;
import com.google.android.exoplayer2.x0_2;

/**
 * Listener whose callbacks all do nothing, for places that require a PlaybackEventListener but
 * need no events.
 */
public final class NoOpPlayerListener implements PlaybackEventListener {
    @Override
    public final void onStateChanged(int state) {
    }

    @Override
    public final void onPlaybackParametersChanged(q0_2 playbackParameters) {
    }

    @Override
    public final void onError(PlaybackError error) {
    }

    @Override
    public final void onMediaLoadInfo(MediaLoadInfo value) {
    }

    @Override
    public final void onTracksChanged(x0_2 tracks, TrackSelectionSet trackSelections) {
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
