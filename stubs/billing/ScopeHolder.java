// Stand-in for Google-IAP's lifecycle scope holder (not served).
package billing;

public class ScopeHolder {
    public Object scope;
}
