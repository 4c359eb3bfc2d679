// Stand-in for Firebase Remote Config's metadata constants (R8 name; library internal).
package p7;

public class i_2 {
    public static final Object f = null;
}
