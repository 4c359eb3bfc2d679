// Stand-in for Google Mobile Ads flag reader (library role of MediaEventHandler; not served, or internal).
package adclient;

public class AdFlags {
    public static class Reader { public Object a(Object flag) { return flag == com.google.android.gms.internal.ads.z7_2.a || flag == com.google.android.gms.internal.ads.z7_2.b ? "" : Boolean.FALSE; } }
    public static final AdFlags instance = new AdFlags();
    public final Reader reader = new Reader();
}
