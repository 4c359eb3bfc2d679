// Stand-in for Crashlytics' AppData (R8 name).
package S6;

public class d_2 {
    public Object f;
}
