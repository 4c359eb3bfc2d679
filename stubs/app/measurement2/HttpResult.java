// Stand-in for the measurement library's HTTP result task (library internal): posted to the worker with a response; hands it to no one.
package app.measurement2;

public class HttpResult implements Runnable {
    public HttpResult(Object request, int responseCode, java.io.IOException error, byte[] body, java.util.Map headers) {
    }

    @Override
    public void run() {
    }
}
