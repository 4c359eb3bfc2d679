// Stand-in for a Firebase measurement parcel (library internal copy): nothing reads its fields here.
package app.measurement2;

import android.os.Parcel;
import android.os.Parcelable;

public class ScrapeCallback implements Parcelable {
    public UserAttribute property = new UserAttribute();
    public static final Parcelable.Creator<ScrapeCallback> CREATOR = new Parcelable.Creator<ScrapeCallback>() {
        @Override
        public ScrapeCallback createFromParcel(Parcel source) {
            // This stub ignores the parcel and returns a fresh object with a default property, so
            // nothing written survives a round trip.
            return new ScrapeCallback();
        }

        @Override
        public ScrapeCallback[] newArray(int size) {
            return new ScrapeCallback[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
