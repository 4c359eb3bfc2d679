// Stand-in for a merged callable (R8 name).
package E1;

public class v_2 implements java.util.concurrent.Callable<Object> {
    public v_2(Object target, int kind) {}
    public Object call() { return null; }
}
