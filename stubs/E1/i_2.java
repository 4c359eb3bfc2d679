// Stand-in for Play Billing's subscription offer (R8 name): b, its pricing phases.
package E1;

public class i_2 {
    public f_2 b;
}
