// Stand-in for Crashlytics' settings client (R8 name).
package E1;

public class a_2 {
    public String b;
    public static java.util.Map<String, String> d(S6.d_2 appData) { return new java.util.HashMap<>(); }
    public static void a(z5.e_2 request, S6.d_2 appData) {}
    public org.json.JSONObject e(Object response) { return null; }
}
