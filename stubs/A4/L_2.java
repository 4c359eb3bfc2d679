// Stand-in for ExoPlayer's Loader.Callback (R8 name).
package A4;

public interface L_2 {
    void a(N_2 loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);
    void f(N_2 loadable, long elapsedRealtimeMs, long loadDurationMs);
    J_2 q(N_2 loadable, java.io.IOException error, int errorCount);
}
