// Stands in for a GMS ads internal (a signal request built on its options).
package signals;

public class SignalRequest {
    public SignalRequest(Object options) {
    }
}
