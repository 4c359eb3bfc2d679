// Stand-in for Crashlytics' CommonUtils (R8 name).
package L6;

public class g_2 {
    public static void c(java.io.Closeable closeable, String message) {}
}
