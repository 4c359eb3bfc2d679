// Stand-in for ExoPlayer's MediaSourceEventListener.
package source;

public interface SourceEventListener {
    void onEvent(int windowIndex, source.PeriodId periodId, source.LoadInfo info);
}
