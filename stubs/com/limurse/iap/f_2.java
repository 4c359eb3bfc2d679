// Stand-in for Google-IAP's BillingService (com.limurse.iap, not served): knows no product and buys nothing.
package com.limurse.iap;

import java.util.ArrayList;

public class f_2 {
    public final ArrayList<Object> a = new ArrayList<>();
    public final ArrayList<Object> b = new ArrayList<>();
    public final java.util.HashMap<String, Object> k = new java.util.HashMap<>();
    /** The Play Billing client (mBillingClient): never set, as nothing connects. */
    public com.android.billingclient.api.BillingClientImpl i;

    public boolean d(String productId) {
        return false;
    }

    public void e(android.app.Activity activity, String productId, String type, String obfuscatedAccountId, String obfuscatedProfileId) {
    }
}
