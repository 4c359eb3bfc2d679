// Stand-in for ExoPlayer's MediaSourceEventListener.
package source;

public interface SourceEventListener {
    default void onEvent(int windowIndex, source.PeriodId periodId, source.LoadInfo info) {}
    default void onLoadStarted(int windowIndex, PeriodId periodId, LoadInfo info, LoadData data) {}
    default void onLoadCompleted(int windowIndex, PeriodId periodId, LoadInfo info, LoadData data) {}
    default void onLoadCanceled(int windowIndex, PeriodId periodId, LoadInfo info, LoadData data) {}
    default void onLoadError(int windowIndex, PeriodId periodId, LoadInfo info, LoadData data, java.io.IOException error, boolean wasCanceled) {}
    default void onUpstreamDiscarded(int windowIndex, PeriodId periodId, LoadData data) {}
    default void onDownstreamFormatChanged(int windowIndex, PeriodId periodId, LoadData data) {}
}
