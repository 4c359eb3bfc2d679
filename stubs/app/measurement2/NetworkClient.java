// Stands in for a Firebase measurement internal (library copy; no job runs through it): the upload network client.
package app.measurement2;

public class NetworkClient {
    public Object host;
}
