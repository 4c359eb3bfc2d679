// Stands in for a Firebase measurement internal (library copy; no job runs through it): the measurement host and its components.
package app.measurement2;

public class MeasurementHost {
    public Logger logger = new Logger();
    public MeasurementUtils utils = new MeasurementUtils();
    public NameFormatter nameFormatter = new NameFormatter();
    public WorkerThread worker = new WorkerThread();
    public Preferences preferences = new Preferences();
    public SessionState identity = new SessionState();

    public static void checkActive(Object component) {
    }

    public static void checkComponent(Object component) {
    }

    public static void checkModule(Object component) {
    }
}
