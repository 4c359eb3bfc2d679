// Stand-in for Play Billing's ProductDetails (R8 name): c id, d type, e title, f description, i offers.
package E1;

public class j {
    public String c;
    public String d;
    public String e;
    public String f;
    public java.util.List<Object> i;

    public h_2 a() { return null; }
}
