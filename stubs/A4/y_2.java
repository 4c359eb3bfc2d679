// Stand-in for an ExoPlayer DataSource implementation under its R8 name (which one is unknown; PendingTransferListener only tests for it).
package A4;

public abstract class y_2 implements com.google.android.exoplayer2.upstream.DataSource {
}
