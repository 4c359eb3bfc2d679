// Stand-in for Firebase measurement's AppMeasurementSdk host (library internal).
package measurement;

public class MeasurementHost {
    public app.measurement2.MeasurementService2 measurementService;
    public java.util.concurrent.Executor getExecutor() { return Runnable::run; }
}
