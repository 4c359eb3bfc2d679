// Stand-in for an ExoPlayer analytics listener event (library internal).
package app.analytics;

public class PlayerCallback {
    public PlayerCallback(Object state, int kind) {}
}
