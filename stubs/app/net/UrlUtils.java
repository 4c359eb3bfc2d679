// Stand-in for Fetch2's FetchCoreUtils URL checks (library internal).
package app.net;

public class UrlUtils {
    public static boolean isLocalServerUrl(String url) { return false; }
}
