// Stand-in for a Google Mobile Ads internal under its R8 name (component) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class hf {
    public interface Holder { Object zzb(); }
    public Holder t0;
    public Holder j0;
}
