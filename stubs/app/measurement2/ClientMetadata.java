// Stand-in for a Firebase measurement parcel (library internal copy): nothing reads its fields here.
package app.measurement2;

import android.os.Parcel;
import android.os.Parcelable;

public class ClientMetadata implements Parcelable {
    public static final Parcelable.Creator<ClientMetadata> CREATOR = new Parcelable.Creator<ClientMetadata>() {
        @Override
        public ClientMetadata createFromParcel(Parcel source) {
            return new ClientMetadata();
        }

        @Override
        public ClientMetadata[] newArray(int size) {
            return new ClientMetadata[size];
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
