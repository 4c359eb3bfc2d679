// Stand-in for Unity SCAR ad store (R8 name).
package T9;

public class a_2 {
    public Object b = new java.util.concurrent.ConcurrentHashMap<Object, Object>();
}
