// Stands in for a Firebase measurement internal (library copy; no job runs through it): the remote service client.
package app.measurement2;

public class RemoteServiceClient extends ServiceClient {
    public void ensureReady() {
    }

    public void ensureInitialized() {
    }

    public AppMetadata buildMetadata(boolean flag) {
        return new AppMetadata();
    }

    public void enqueue(Runnable task) {
    }
}
