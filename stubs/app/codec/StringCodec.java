// Stands in for the app's decoder of its hidden scripts and selectors (not rebuilt): it decodes
// nothing, every input gives "".
package app.codec;

public final class StringCodec {
    private StringCodec() {}

    public static String decode(String encoded, Object key, Object iv) {
        return "";
    }
}
