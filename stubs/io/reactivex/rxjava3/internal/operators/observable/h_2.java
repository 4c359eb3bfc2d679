// Stands in for an R8-merged library-internal class whose calls here are log no-ops (k, m = debug, f, l = error);
// o and q read an attribute of an HLS tag line, for the HLS downloader.
package io.reactivex.rxjava3.internal.operators.observable;

public class h_2 {
    public h_2() {}

    public h_2(int kind) {}

    public static void f(Object... args) {}

    public static void k(Object... args) {}

    public static void l(Object... args) {}

    public static void m(Object... args) {}

    /** Value of attribute attr in an HLS tag line (BANDWIDTH, RESOLUTION, BYTERANGE...), quotes removed; "" if absent. */
    public static String o(String line, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?:^|[,:])\\s*" + java.util.regex.Pattern.quote(attr) + "=(\"([^\"]*)\"|[^,]*)")
                .matcher(line);
        if (!m.find()) return "";
        return m.group(2) != null ? m.group(2) : m.group(1).trim();
    }

    /** Value of a quoted attribute (URI, TYPE, GROUP-ID, NAME, AUDIO...) in an HLS tag line; "" if absent. */
    public static String q(String line, String attr) {
        return o(line, attr);
    }
}
