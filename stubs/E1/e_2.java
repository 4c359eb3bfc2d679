// Stand-in for Play Billing's BillingResult (R8 name): b, the response code.
package E1;

public class e_2 {
    public int b;
}
