// Stand-in for Firebase Remote Config's config update listener (R8 name; library internal).
package p7;

public class o_2 {
    public void c() {}
}
