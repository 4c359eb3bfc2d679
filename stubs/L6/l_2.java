// Stand-in for Crashlytics' log task (R8 name).
package L6;

public class l_2 {
    public l_2(CrashlyticsWorker worker, long timestamp, String message) {}
}
