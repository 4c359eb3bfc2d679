// Stand-in for ExoPlayer's analytics collector release path (library internal).
package app.analytics;

public class PlayerHolder {
    public interface Engine { void release(); }
    public Engine playerEngine;
    public Object currentState() { return null; }
    public void notifyListeners(Object state, int code, Object event) {}
}
