// Stand-in for a request handler (library internal).
package app.request;

public class RequestHandler {
    public void handle(Object request) {}
}
