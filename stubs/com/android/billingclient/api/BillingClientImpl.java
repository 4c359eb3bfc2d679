// Stand-in for Play Billing's BillingClientImpl (not served): never ready, so no billing flow starts (unpaid).
package com.android.billingclient.api;

public class BillingClientImpl {
    /** The purchases-update broadcast holder; c, its listener. */
    public static class Broadcast {
        public Object c;
    }

    public Broadcast d;
    public String b;
    public android.os.Handler c;
    public android.content.Context e;
    public boolean i, k, l, m, n, o, p, u;

    /** Whether the client is connected: never. */
    public boolean a() { return false; }

    /** Delivers a result to the purchases listener: none here. */
    public void d(E1.e_2 result) {}

    /** Records a billing log entry: nothing kept. */
    public void g(Object record) {}

    /** Runs a request on the service: there is none. */
    public java.util.concurrent.Future<?> f(java.util.concurrent.Callable<?> task, long timeoutMs, Runnable onTimeout, android.os.Handler handler) {
        return null;
    }
}
