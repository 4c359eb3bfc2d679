// Stand-in for a Firebase measurement service component base (library internal copy).
package app.measurement2;

public class ServiceComponent {
    public Object host;
    public Object service;
}
