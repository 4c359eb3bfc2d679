// Stand-in for Play Billing's ProductDetailsParams (R8 name, not served): a the product, b the offer token.
package E1;

public class d_2 {
    public j a;
    public String b;

    public d_2(d1.e_2 builder) {
        a = (j) builder.e;
        b = (String) builder.F;
    }
}
