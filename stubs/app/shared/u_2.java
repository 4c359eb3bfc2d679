// Stand-in for androidx.webkit's WebViewFeatureInternal flag (R8 name left in this package).
package app.shared;

public class u_2 {
    public static u_2 d = new u_2();
    public boolean b() { return false; }
}
