// Stand-in for Play Billing's BillingHelper (R8 name, not served).
package com.google.android.gms.internal.play_billing;

public class o_2 {
    public int b;
    public static o_2 b(String tag, android.content.Intent data) { return new o_2(); }
    public static void e(String tag, String message) {}
    public static void f(String tag, String message, Throwable error) {}

    /** Response code of a service bundle: ERROR (6), nothing is bought. */
    public static int a(android.os.Bundle bundle, String tag) { return 6; }

    /** Debug message of a service bundle: none. */
    public static String c(android.os.Bundle bundle, String tag) { return ""; }
}
