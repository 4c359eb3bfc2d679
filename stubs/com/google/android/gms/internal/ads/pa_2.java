// Stand-in for a Google Mobile Ads internal under its R8 name (client) (library role of MediaEventHandler; not served, or internal).
package com.google.android.gms.internal.ads;

public class pa_2 {
    public pa_2(android.content.Context context, admodel.VersionInfo version, String url, lr reporter) {}
}
