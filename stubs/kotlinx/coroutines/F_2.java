// Stand-in for a kotlinx.coroutines Deferred (R8 name; library internal).
package kotlinx.coroutines;

public class F_2 {
    public Object q(Object handler) { return null; }
}
