// Stand-in for a Kotlin collections helper (R8 name).
package va;

public class j {
    public static <T> java.util.List<T> r0(Iterable<? extends T> values) {
        java.util.List<T> list = new java.util.ArrayList<T>();
        for (T v : values) list.add(v);
        return list;
    }

    public static Object u0(int index, java.util.List<?> values) { return index >= 0 && index < values.size() ? values.get(index) : null; }

    public static <T> java.util.List<T> J0(java.util.Collection<? extends T> values) { return new java.util.ArrayList<T>(values); }
}
