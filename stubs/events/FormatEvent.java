// Stand-in for ExoPlayer's analytics format event.
package events;

public class FormatEvent {
    public FormatEvent(long time, com.google.android.exoplayer2.K_2 format, decoder.DecoderEvaluation evaluation, int kind) {}
}
