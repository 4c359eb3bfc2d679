// Stand-in for Kotlin's EmptyList under its R8 name.
package va;

public class r_2 {
    public static final java.util.List<Object> c = java.util.Collections.emptyList();
}
