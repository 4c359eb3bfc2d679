// Stands in for a Firebase measurement internal (library copy; no job runs through it): the measurement manager (its stores and logger).
package app.measurement2;

public class MeasurementManager {
    public EventStore store;
    public ProtoUtils protoHelper;
    public ConfigStore configStore;
    private final Logger logger = new Logger();
    private final MeasurementUtils utils = new MeasurementUtils();

    public static void checkInitialized(Object component) {
    }

    public void checkOnWorkerThread() {
    }

    public Logger logger() {
        return logger;
    }

    public MeasurementUtils utils() {
        return utils;
    }

    public void logEvent(EventParcel event, String source) {
    }

    public void setConditionalProperty(ScrapeCallback property, AppMetadata metadata) {
    }

    public void removeConditionalProperty(ScrapeCallback property, AppMetadata metadata) {
    }

    public void setUserProperty(UserAttribute attribute, AppMetadata metadata) {
    }

    public void removeUserProperty(String name, AppMetadata metadata) {
    }
}
