// Stand-in for Play Billing's ProxyBillingActivityV2 (not served).
package com.android.billingclient.api;

public class ProxyBillingActivityV2 extends android.app.Activity {
    public android.os.ResultReceiver G;
}
