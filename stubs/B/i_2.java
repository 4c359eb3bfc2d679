// Stand-in for an R8 throw outline (B.i_2.c): takes the next element and gives the exception R8 throws in place of a removed loop body.
// x stands in for Kotlin's Intrinsics.stringPlus (the R8 outline that joins two values as text).
package B;

public class i_2 {
    public static RuntimeException c(java.util.Iterator<?> iterator) {
        Object element = iterator.next();
        return new ClassCastException(String.valueOf(element));
    }

    public static String x(String first, Object second) {
        return String.valueOf(first) + second;
    }
}
