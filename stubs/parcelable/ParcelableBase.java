// Stand-in for GMS AbstractSafeParcelable (play-services-cast-framework is not served).
package parcelable;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() { return 0; }
}
