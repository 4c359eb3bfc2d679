// Stand-in for Kotlin's IndexedValue under its R8 name (a: index, b: value).
package va;

public class u_2 {
    public int a;
    public Object b;
}
