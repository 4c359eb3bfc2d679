// Stand-in for an R8-merged class: GMS SafeParcelWriter's header helpers (D begin, H field header, t binder, x string, z string list, w parcelable, F finish); the app's own i, whether an activity is still alive, and p/q, a short toast (string id / text).
package androidx.work.impl;

import android.app.Activity;
import android.os.IBinder;
import android.os.Parcel;

public final class r_2 {
    private r_2() {}

    public static boolean i(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void p(android.content.Context context, int message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void q(android.content.Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static int D(int id, Parcel parcel) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void H(Parcel parcel, int id, int size) {
        parcel.writeInt((size << 16) | id);
    }

    public static void t(Parcel parcel, int id, IBinder binder) {
        if (binder == null) return;
        int start = D(id, parcel);
        parcel.writeStrongBinder(binder);
        F(start, parcel);
    }

    public static void F(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void x(Parcel parcel, int id, String value) {
        if (value == null) return;
        int start = D(id, parcel);
        parcel.writeString(value);
        F(start, parcel);
    }

    public static void z(Parcel parcel, int id, java.util.List<String> values) {
        if (values == null) return;
        int start = D(id, parcel);
        parcel.writeStringList(values);
        F(start, parcel);
    }

    public static void w(Parcel parcel, int id, android.os.Parcelable value, int flags) {
        if (value == null) return;
        int start = D(id, parcel);
        value.writeToParcel(parcel, flags);
        F(start, parcel);
    }
}
