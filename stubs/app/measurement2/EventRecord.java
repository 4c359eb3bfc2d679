// Stand-in for a Firebase measurement parcel (library internal copy): nothing reads its fields here.
package app.measurement2;

import android.os.Parcel;
import android.os.Parcelable;

public class EventRecord implements Parcelable {
    public static final Parcelable.Creator<EventRecord> CREATOR = new Parcelable.Creator<EventRecord>() {
        @Override
        public EventRecord createFromParcel(Parcel source) {
            return new EventRecord();
        }

        @Override
        public EventRecord[] newArray(int size) {
            return new EventRecord[size];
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
