// Stand-in for GMS CompositeGoogleApiClient internals (R8 name).
package com.google.android.gms.common.api.internal;

/**
 * Static i and h do nothing here.
 */
public class o_2 {
    public interface Callbacks { void onConnectionSuspended(int cause); }
    public java.util.concurrent.locks.Lock O = new java.util.concurrent.locks.ReentrantLock();
    public m5.b_2 M;
    public boolean N;
    public Callbacks F;
    public static void i(o_2 client) {}
    public static void h(o_2 client, int cause, boolean z) {}
}
