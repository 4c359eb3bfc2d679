// Stand-in for the GMS measurement parcel helper under its R8 name: a is its class loader, c writes a parcelable (or null).
package com.google.android.gms.internal.measurement;

import android.os.Parcel;
import android.os.Parcelable;

public final class y_2 {
    public static final ClassLoader a = y_2.class.getClassLoader();

    private y_2() {}

    public static void c(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
