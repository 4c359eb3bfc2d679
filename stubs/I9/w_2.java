// Stand-in for Crashlytics' SettingsController (R8 name).
package I9;

public class w_2 {
    public Object c, e, F, I, K, L;
    public static void h(String message, org.json.JSONObject json) {}
}
