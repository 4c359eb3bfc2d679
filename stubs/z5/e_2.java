// Stand-in for Crashlytics' HttpGetRequest (R8 name).
package z5;

public class e_2 {
    public Object G = new java.util.HashMap<Object, Object>();
    public e_2(String url, java.util.Map<String, String> params) {}
    public Object E() { return null; }
}
