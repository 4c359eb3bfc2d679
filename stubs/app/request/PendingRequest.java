// Stand-in for a pending request delivered once (library internal).
package app.request;

public class PendingRequest {
    public boolean flag;
    public ResultListener listener;
    public Object result;
    public RequestOwner owner = new RequestOwner();
}
