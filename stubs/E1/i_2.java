// Stand-in for Play Billing's subscription offer (R8 name): a, its offer token; b, its pricing phases.
package E1;

public class i_2 {
    public String a;
    public f_2 b;
}
