// Stands in for the Cast framework's internal array helper (not served).
package app.castinternal;

import java.util.Collection;

public final class ArrayUtils {
    public static int[] toIntArray(Collection values) {
        int[] out = new int[values.size()];
        int i = 0;
        for (Object v : values) {
            out[i++] = ((Number) v).intValue();
        }
        return out;
    }
}
