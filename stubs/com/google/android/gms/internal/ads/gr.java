// Stand-in for a Google Mobile Ads internal under its R8 name (event) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class gr {
    public void b(Object o) {}
    public Object e() { return null; }
    public void f(ni error) {}
    public void h(Throwable error) {}
    public void i(boolean success) {}
    public void v(Object o) {}
}
