// Stand-in for Google Mobile Ads runtime (library role of MediaEventHandler; not served, or internal).
package adruntime;

public class AdsRuntime {
    public static class Reporter { public void i(String where, Throwable error) {} }
    public static final AdsRuntime instance = new AdsRuntime();
    public final Reporter exceptionReporter = new Reporter();
}
