// Stand-in for a Google Mobile Ads internal under its R8 name (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class Kr {
    public static class Reporter { public void b(Object event) {} }
    public static class Data { public String e; }
    public Reporter f = new Reporter();
    public Data d = new Data();
}
