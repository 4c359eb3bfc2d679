// Stands in for a Firebase measurement internal (library copy; no job runs through it): the in-process measurement service.
package app.measurement2;

public class MeasurementServiceImpl {
    public MeasurementManager manager;

    public void dispatchEvent(EventParcel event, AppMetadata metadata) {
    }
}
