// Stand-in for Firebase measurement's log (its levels J..R; the shrinker left its name out).
package K5;

public class MeasurementLog {
    public H J = new H(), K = new H(), L = new H(), M = new H(), N = new H(), O = new H(), P = new H(), Q = new H(), R = new H();
}
