// Stand-in for Kotlin's toMap under its R8 name.
package va;

public class v_2 {
    public static java.util.Map<Object, Object> R(Iterable<?> pairs) {
        java.util.Map<Object, Object> map = new java.util.LinkedHashMap<Object, Object>();
        for (Object p : pairs) map.put(((ua.h_2) p).a, ((ua.h_2) p).b);
        return map;
    }
}
