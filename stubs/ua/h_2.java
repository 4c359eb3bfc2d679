// Stand-in for Kotlin's Pair under its R8 name.
package ua;

public class h_2 {
    public final Object a;
    public final Object b;

    public h_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
