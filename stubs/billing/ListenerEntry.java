// Stand-in for Google-IAP's listener entry (not served).
package billing;

public class ListenerEntry {
    public ListenerOwner owner = new ListenerOwner();
}
