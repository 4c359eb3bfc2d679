// Stand-in for GMS Preconditions (R8 name).
package com.google.android.gms.common.internal;

/**
 * Each throws on null, e also on empty.
 */
public class G_2 {
    public static String e(String value) { if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null"); return value; }
    public static <T> T i(T value) { if (value == null) throw new NullPointerException("null reference"); return value; }
    public static <T> T j(T value, Object message) { if (value == null) throw new NullPointerException(String.valueOf(message)); return value; }
}
