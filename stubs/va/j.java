// Stand-in for a Kotlin collections helper (R8 name).
package va;

public class j {
    public static <T> java.util.List<T> J0(java.util.Collection<? extends T> values) { return new java.util.ArrayList<T>(values); }
}
