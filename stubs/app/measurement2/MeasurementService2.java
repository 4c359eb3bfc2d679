// Stand-in for Firebase measurement's scion service (library internal).
package app.measurement2;

public class MeasurementService2 {
    public String appId;
    public measurement.MeasurementLogger logger = new measurement.MeasurementLogger();
    public static void ensureLogger(Object logger) {}
}
