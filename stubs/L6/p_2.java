// Stand-in for Crashlytics' breadcrumb receiver (R8 name).
package L6;

public class p_2 {
    public CrashlyticsCore a = new CrashlyticsCore();
}
