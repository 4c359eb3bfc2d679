// Stand-in for Firebase Remote Config's config storage map holder (R8 name; library internal).
package k7;

public class i_2 {
    public Object b;
}
