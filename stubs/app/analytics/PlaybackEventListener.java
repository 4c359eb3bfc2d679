// Stand-in for a player-analytics library's listener types (origin unknown; only NoOpPlayerListener uses them).
package app.analytics;

public interface PlaybackEventListener {
    void onStateChanged(int state);
    void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters playbackParameters);
    void onError(app.tasks.PlaybackError error);
    void onMediaLoadInfo(app.source.MediaLoadInfo value);
    void onTracksChanged(com.google.android.exoplayer2.Player tracks, app.content.TrackSelectionSet trackSelections);
    void onStatsUpdated(app.stats.PlaybackStats stats);
    void onMediaLoadEvent(EventInfo oldPosition, app.source.MediaLoadInfo newPosition);
    void onReasonReported(EventInfo newPosition, int reason, long reasonDetail);
}
