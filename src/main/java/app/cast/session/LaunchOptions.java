/*
 * Immutable launch settings that normalize some inputs on construction and write all fifteen
 * fields to a Parcel under ids 2 to 16. The constructor copies the namespace list and swaps a null
 * cast options object for a new default, while media options and the supported-types list are kept
 * exactly as passed. writeToParcel places the field writes between an opening call that returns a
 * start value and a closing call given that value back.
 */
package app.cast.session;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

import media.MediaOptions;
import parcelable.ParcelableBase;

/**
 * Parcelable set of options; an empty id becomes "" and a null first list becomes empty.
 */
public final class LaunchOptions extends ParcelableBase {
    public static final Parcelable.Creator<LaunchOptions> CREATOR = new com.google.android.gms.common.internal.H(19);

    public final String applicationId;
    public final ArrayList namespaces;
    public final boolean relaunchIfRunning;
    public final cast.CastOptions castOptions;
    public final boolean enableStatus;
    public final MediaOptions mediaOptions;
    public final boolean enableDebug;
    public final double volume;
    public final boolean enableLocation;
    public final boolean enableCaptions;
    public final boolean enableIdle;
    public final ArrayList supportedTypes;
    public final boolean enableVoice;
    public final int retryCount;
    public final boolean enableBackground;

    public LaunchOptions(String applicationId, ArrayList namespaces, boolean relaunchIfRunning, cast.CastOptions castOptions, boolean enableStatus,
                  MediaOptions mediaOptions, boolean enableDebug, double volume, boolean enableLocation, boolean enableCaptions, boolean enableIdle,
                  ArrayList supportedTypes, boolean enableVoice, int retryCount, boolean enableBackground) {
        // TextUtils.isEmpty is true for null as well as "", so a null id is also stored as "".
        this.applicationId = TextUtils.isEmpty(applicationId) ? "" : applicationId;

        // Copying into a fresh list keeps later changes to the caller's list out and leaves
        // namespaces never null; a null or empty argument gives an empty list.
        int namespaceCount = namespaces == null ? 0 : namespaces.size();
        this.namespaces = new ArrayList(namespaceCount);
        if (namespaceCount > 0) {
            this.namespaces.addAll(namespaces);
        }

        this.relaunchIfRunning = relaunchIfRunning;
        // A null argument gets a freshly constructed default, so castOptions is never null.
        this.castOptions = castOptions == null ? new cast.CastOptions() : castOptions;
        this.enableStatus = enableStatus;
        this.mediaOptions = mediaOptions;
        this.enableDebug = enableDebug;
        this.volume = volume;
        this.enableLocation = enableLocation;
        this.enableCaptions = enableCaptions;
        this.enableIdle = enableIdle;
        // Stored by reference with no null check, unlike namespaces; writeToParcel wraps it in
        // Collections.unmodifiableList, which rejects null, so it must be non-null by then.
        this.supportedTypes = supportedTypes;
        this.enableVoice = enableVoice;
        this.retryCount = retryCount;
        this.enableBackground = enableBackground;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here is passed back to the closing call at the end, so every field
        // write belongs between the two.
        int start = androidx.work.impl.r_2.D(20293, parcel);

        androidx.work.impl.r_2.x(parcel, 2, this.applicationId);
        androidx.work.impl.r_2.z(parcel, 3, Collections.unmodifiableList(this.namespaces));
        // Each primitive field follows a call naming its id and a size argument, 4 before int
        // writes and 8 before the double; booleans go out as 1 or 0.
        androidx.work.impl.r_2.H(parcel, 4, 4);
        parcel.writeInt(this.relaunchIfRunning ? 1 : 0);
        androidx.work.impl.r_2.w(parcel, 5, this.castOptions, flags);
        androidx.work.impl.r_2.H(parcel, 6, 4);
        parcel.writeInt(this.enableStatus ? 1 : 0);
        androidx.work.impl.r_2.w(parcel, 7, this.mediaOptions, flags);
        androidx.work.impl.r_2.H(parcel, 8, 4);
        parcel.writeInt(this.enableDebug ? 1 : 0);
        androidx.work.impl.r_2.H(parcel, 9, 8);
        parcel.writeDouble(this.volume);
        androidx.work.impl.r_2.H(parcel, 10, 4);
        parcel.writeInt(this.enableLocation ? 1 : 0);
        androidx.work.impl.r_2.H(parcel, 11, 4);
        parcel.writeInt(this.enableCaptions ? 1 : 0);
        androidx.work.impl.r_2.H(parcel, 12, 4);
        parcel.writeInt(this.enableIdle ? 1 : 0);
        androidx.work.impl.r_2.z(parcel, 13, Collections.unmodifiableList(this.supportedTypes));
        androidx.work.impl.r_2.H(parcel, 14, 4);
        parcel.writeInt(this.enableVoice ? 1 : 0);
        androidx.work.impl.r_2.H(parcel, 15, 4);
        parcel.writeInt(this.retryCount);
        androidx.work.impl.r_2.H(parcel, 16, 4);
        parcel.writeInt(this.enableBackground ? 1 : 0);

        androidx.work.impl.r_2.F(start, parcel);
    }

}
