// Stand-in for GMS ObjectWrapper (library role of MediaEventHandler; not served, or internal).
package wrappers;

public class ObjectHolder {
    public final Object value;
    public ObjectHolder(Object value) { this.value = value; }
}
