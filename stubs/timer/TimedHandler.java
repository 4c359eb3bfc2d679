// Stand-in for a library-internal timed callback (renamed).
package timer;

public interface TimedHandler {
    void onTime(long time);
}
