// Stand-in for a Google Mobile Ads internal under its R8 name (a Runnable) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class z_2 implements Runnable {
    public z_2(Object owner, Object adUnit, Object callback, int kind) {}
    @Override public void run() {}
}
