// Stand-in for a Google Mobile Ads internal under its R8 name (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class Ki extends Exception {
    public Ki(Throwable cause) { super(cause); }
    public Ki(String message) { super(message); }
}
