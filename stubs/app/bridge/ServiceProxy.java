// Stand-in for a bound-service proxy (library internal left in this package).
package app.bridge;

public class ServiceProxy {
    public Object getService() { return null; }
}
