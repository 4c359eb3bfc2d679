// Stand-in for Google-IAP's listener owner (not served).
package billing;

public class ListenerOwner {
    public ScopeHolder scopeHolder;
}
