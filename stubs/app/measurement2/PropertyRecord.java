// Stand-in for a Firebase measurement parcel (library internal copy): nothing reads its fields here.
package app.measurement2;

import android.os.Parcel;
import android.os.Parcelable;

public class PropertyRecord implements Parcelable {
    public static final Parcelable.Creator<PropertyRecord> CREATOR = new Parcelable.Creator<PropertyRecord>() {
        @Override
        public PropertyRecord createFromParcel(Parcel source) {
            return new PropertyRecord();
        }

        @Override
        public PropertyRecord[] newArray(int size) {
            return new PropertyRecord[size];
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
