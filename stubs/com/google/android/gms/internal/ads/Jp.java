// Stand-in for a Google Mobile Ads internal under its R8 name (banner loader) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class Jp {
    public static class Listener { public void h1(Object o) {} }
    public static class Info { public Object a() { return null; } }
    public static class Reporter { public void b(Object o) {} }
    public ni n;
    public boolean m;
    public Listener h = new Listener();
    public Info j = new Info();
    public Reporter i = new Reporter();
    public void f() {}
    public void d() {}
}
