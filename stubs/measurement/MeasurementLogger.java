// Stand-in for Firebase measurement's logger (the shrinker left its name out).
package measurement;

public class MeasurementLogger {
    public ErrorLog errorLogger = new ErrorLog();
    public String tag() { return "FA"; }
}
