// Stand-in for a pending request's owner (library internal).
package app.request;

public class RequestOwner {
    public java.util.Collection<Object> pendingRequests = new java.util.ArrayList<Object>();
}
