// Stand-in for Firebase Remote Config's metadata client (R8 name; library internal).
package p7;

public class m_2 {
    public android.content.SharedPreferences a;
    public final Object b = new Object();

    public void f() {}

    public void g() {}
}
