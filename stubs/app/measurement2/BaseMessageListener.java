// Stand-in for the AppMeasurement EventInterceptor interface (play-services-measurement internal copy).
package app.measurement2;

public interface BaseMessageListener {
}
