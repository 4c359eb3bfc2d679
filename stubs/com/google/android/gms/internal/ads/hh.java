// Stand-in for a GMS ads internal response info (R8 name, library internal copy).
package com.google.android.gms.internal.ads;

public class hh extends response.ResponseInfo {
    public String G;
}
