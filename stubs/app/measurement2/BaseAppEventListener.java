// Stand-in for the AppMeasurement OnEventListener interface (play-services-measurement internal copy).
package app.measurement2;

public interface BaseAppEventListener {
}
