// Stand-in for a GMS ads internal event (R8 name, library internal copy).
package com.google.android.gms.internal.ads;

public class QD {
    public QD(int kind) {
    }
}
