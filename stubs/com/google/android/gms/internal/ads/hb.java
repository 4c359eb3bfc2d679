// Stand-in for a Google Mobile Ads internal under its R8 name (adapter) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class hb {
    public boolean O(wrappers.ObjectHolder context) { return false; }
    public boolean p3(wrappers.ObjectHolder context) { return false; }
    public boolean H(wrappers.ObjectHolder context) { return false; }
}
