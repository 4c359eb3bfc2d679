// Stand-in for a config holder with a map (R8 name).
package H2;

public class d_2 {
    public java.util.Map<Object, Object> a = new java.util.HashMap<>();
}
