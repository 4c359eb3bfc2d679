// Stand-in for Firebase Remote Config's metadata writer (R8 name; library internal).
package p7;

public class n_2 {
    public void e(int attempts, Object backoffEnd) {}
}
