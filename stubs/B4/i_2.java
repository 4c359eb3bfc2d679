// Stand-in for Play Billing's BillingFlowParams builder (R8 name, not served): c has a package name, e account id, F/G/H params.
package B4;

public class i_2 {
    public boolean c;
    public Object e;
    public Object F;
    public Object G;
    public Object H;
}
