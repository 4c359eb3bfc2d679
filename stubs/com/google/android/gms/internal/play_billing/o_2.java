// Stand-in for Play Billing's BillingHelper (R8 name, not served).
package com.google.android.gms.internal.play_billing;

public class o_2 {
    public int b;
    public static o_2 b(String tag, android.content.Intent data) { return new o_2(); }
    public static void e(String tag, String message) {}
}
