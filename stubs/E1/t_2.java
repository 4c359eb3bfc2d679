// Stand-in for Play Billing's buy-intent request with extra params (R8 name, not served): asks nothing.
package E1;

public class t_2 implements java.util.concurrent.Callable<Object> {
    public t_2(Object client, int apiVersion, String sku, String skuType, Object params, android.os.Bundle extras) {}
    public Object call() { return null; }
}
