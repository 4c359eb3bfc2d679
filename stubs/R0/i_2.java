// Stands in for Fetch2's isUriPath util under the name the shrinker gave it.
package R0;

public final class i_2 {
    private i_2() {}

    public static boolean I(String path) { return pathutil.PathChecks.isUri(path); }
}
