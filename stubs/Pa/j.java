// Stands in for Kotlin's StringsKt under its R8 name: H is isBlank.
package Pa;

public final class j {
    private j() {}

    public static boolean H(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) return false;
        }
        return true;
    }
}
