// Stands in for a Firebase measurement internal (library copy; no job runs through it): a log channel: logs nothing.
package app.measurement2;

public class LogChannel {
    public void log(Object... values) {
    }
}
