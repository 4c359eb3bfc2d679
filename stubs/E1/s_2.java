// Stand-in for Play Billing's plain buy-intent request (R8 name, not served): asks nothing.
package E1;

public class s_2 implements java.util.concurrent.Callable<Object> {
    public s_2(Object client, String sku, String skuType, int kind) {}
    public Object call() { return null; }
}
