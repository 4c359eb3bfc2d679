// Stand-in for Play Billing's purchases/details response listener (R8 name; library internal).
package E1;

public interface k_2 {
    void j(e_2 billingResult, java.util.ArrayList<j> list);
}
