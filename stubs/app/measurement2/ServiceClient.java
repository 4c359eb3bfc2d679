// Stands in for a Firebase measurement internal (library copy; no job runs through it): the client of the remote measurement service.
package app.measurement2;

public class ServiceClient {
    public Object host;
    public MeasurementService service;

    public void refresh() {
    }
}
