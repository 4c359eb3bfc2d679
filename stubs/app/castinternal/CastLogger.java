// Stands in for the Cast framework's internal logger (not served).
package app.castinternal;

public class CastLogger {
    public void debug(String message, Object... args) {
    }
}
