// Stand-in for a listener holder (library internal).
package common;

public class ListenerHolder {
    public Object owner;
    public Object target;
}
