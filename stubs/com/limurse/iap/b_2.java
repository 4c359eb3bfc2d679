// Stand-in for a Google-IAP internal (not served).
package com.limurse.iap;

public class b_2 {
    public Object e;
    public S6.Settings E(org.json.JSONObject json) { return new S6.Settings(); }
}
