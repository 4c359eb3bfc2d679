// Stand-in for Kotlin's collectionSizeOrDefault under its R8 name.
package va;

public class l_2 {
    public static int j0(Iterable<?> values) { return values instanceof java.util.Collection ? ((java.util.Collection<?>) values).size() : 10; }
}
