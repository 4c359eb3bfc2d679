// Stands in for a GMS ads internal (the ad format of a signal request).
package signals;

public enum SignalFormat {
    BANNER
}
