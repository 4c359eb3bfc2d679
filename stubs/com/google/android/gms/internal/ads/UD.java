// Stand-in for a GMS ads internal client (R8 name, library internal copy).
package com.google.android.gms.internal.ads;

public class UD {
    public GE U;
    public Object l0;
    public events.EventQueue P;
}
