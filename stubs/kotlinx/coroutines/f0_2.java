// Stand-in for a kotlinx.coroutines internal (R8 name).
package kotlinx.coroutines;

public class f0_2 {
    public void f(Object cause) {}
}
