// Stand-in for Crashlytics' settings cache file (R8 name).
package S6;

public class a_2 {
    public java.io.File c;
}
