// Stands in for a Firebase measurement internal (library copy; no job runs through it): the measurement logger and its channels.
package app.measurement2;

public class Logger {
    public final LogChannel error = new LogChannel();
    public final LogChannel warn = new LogChannel();
    public final LogChannel info = new LogChannel();
    public final LogChannel debug = new LogChannel();
    public final LogChannel verbose = new LogChannel();

    public static Object safeId(String id) {
        return id;
    }
}
