// Stand-in for a GMS Parcelable.Creator under an R8-merged name (kinds 10 and 11 create the ads' option parcels); no job reads these parcels.
package app.creator;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("rawtypes")
public class WatchScrapeCallback implements Parcelable.Creator {
    public final int kind;

    public WatchScrapeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        throw new UnsupportedOperationException("stand-in");
    }

    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}
