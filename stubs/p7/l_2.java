// Stand-in for Firebase Remote Config's real-time HTTP client (R8 name; library internal).
package p7;

public class l_2 {
    public int c;
    public n_2 o = new n_2();

    public void i(boolean running) {}

    public o_2 k(java.net.HttpURLConnection connection) { return new o_2(); }

    public static void b(java.net.HttpURLConnection connection) {}

    public static boolean d(int code) { return false; }

    public static String f(java.io.InputStream stream) { return ""; }

    public void l(java.util.Date date) {}

    public void g(Object error) {}

    public void h() {}
}
