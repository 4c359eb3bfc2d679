// Stand-in for a view-bounds JSON helper (library internal).
package layout;

public class BoundsJson {
    public static org.json.JSONObject toJson(int x, int y, int width, int height) {
        org.json.JSONObject o = new org.json.JSONObject();
        try { o.put("x", x); o.put("y", y); o.put("width", width); o.put("height", height); } catch (org.json.JSONException e) { }
        return o;
    }
}
