// Stand-in for Play Billing's one-time purchase offer (R8 name): a formatted price, b micros, c currency, d offer token.
package E1;

public class h_2 {
    public String a;
    public long b;
    public String c;
    public String d;
}
