// Stand-in for Play Billing's BillingClient (not served): its response codes.
package com.android.billingclient.api;

public class BillingClient {
    public static final class BillingResponseCode { public static final int OK = 0; }
}
