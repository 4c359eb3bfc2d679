package androidx.datastore.preferences.protobuf;

import java.util.regex.Pattern;

/** The app's regex helper (R8 moved it under this library name). */
public final class K_2 {
    private K_2() {}

    /** Whether {@code pattern} is found in {@code input}; a null input or a bad pattern gives false. */
    public static boolean x(String pattern, String input) {
        if (input == null) return false;
        try {
            return Pattern.compile(pattern).matcher(input).find();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** An R8 string-concatenation outline: a + first + b + second + c. */
    public static String l(int first, int second, String a, String b, String c) {
        return a + first + b + second + c;
    }
}
