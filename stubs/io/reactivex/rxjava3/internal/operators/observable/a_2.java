// Stands in for one of the app's stateless Dagger modules, under the R8 name the graph uses
// (AppComponent's constructor takes it; its provisions are in the providers). Its static members stand in for
// Fetch2's Room converters under the same R8 name: U/Q headers to and from JSON text, P/O extras likewise.
package io.reactivex.rxjava3.internal.operators.observable;

public class a_2 {
    public a_2() {}

    public a_2(int kind) {}

    public static String U(java.util.Map<String, String> headers) {
        return new org.json.JSONObject(headers != null ? headers : java.util.Collections.emptyMap()).toString();
    }

    public static String P(N9.o_2 extras) {
        return U(extras != null ? extras.map : null);
    }

    public static java.util.Map<String, String> Q(String json) {
        java.util.Map<String, String> map = new java.util.LinkedHashMap<>();
        if (json == null || json.isEmpty()) return map;
        try {
            org.json.JSONObject object = new org.json.JSONObject(json);
            java.util.Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (org.json.JSONException e) {
            return map;
        }
        return map;
    }

    public static N9.o_2 O(String json) {
        return new N9.o_2(Q(json));
    }
}
