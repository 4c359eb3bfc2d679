// Stand-in for a GMS ads internal event time (R8 name, library internal copy).
package com.google.android.gms.internal.ads;

public class BE {
}
