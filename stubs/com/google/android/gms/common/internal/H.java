// Stands in for an R8-merged Parcelable.Creator class of Play Services (its kind selects the type
// created); the copies that name it (IntentSenderRequest 21, LaunchOptions 19) are not parcelled
// on any job's path, so it creates nothing.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unchecked")
public class H<T> implements Parcelable.Creator<T> {
    public final int kind;

    public H(int kind) {
        this.kind = kind;
    }

    @Override
    public T createFromParcel(Parcel source) {
        throw new UnsupportedOperationException("Parcel kind " + kind + " is not rebuilt");
    }

    @Override
    public T[] newArray(int size) {
        return (T[]) new Object[size];
    }
}
