// Stand-in for GMS AbstractSafeParcelable (play-services-basement internal).
package app.safeparcel;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
