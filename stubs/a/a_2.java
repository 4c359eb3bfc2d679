// Stand-in for Kotlin's listOf under an R8 name.
package a;

public class a_2 {
    public static java.util.List<Object> H(Object value) { return java.util.Collections.singletonList(value); }
}
