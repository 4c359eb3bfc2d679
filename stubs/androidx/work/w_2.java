// Stand-in for WorkManager's Logger (R8 name).
package androidx.work;

public class w_2 {
    public static w_2 e() { return new w_2(); }
    public void a(String tag, String message) {}
    public void h(String tag, String message) {}
    public void d(String tag, String message, Throwable throwable) {}
}
