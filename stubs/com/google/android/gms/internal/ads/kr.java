// Stand-in for a Google Mobile Ads internal under its R8 name (tracker) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class kr {
    public void a(gr event) {}
    public void c(ni error) {}
    public void e(Object o) {}
    public void g(Object o) {}
    public void h() {}
}
