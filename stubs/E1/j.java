// Stand-in for Play Billing's ProductDetails (R8 name): b json, c id, d type, e title, f description, g details token, h docid, i offers.
package E1;

public class j {
    public String c;
    public String d;
    public String e;
    public String f;
    public java.util.List<Object> i;
    public org.json.JSONObject b;
    public String g;
    public String h;

    public h_2 a() { return null; }
}
