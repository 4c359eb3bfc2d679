/*
 * Parcelable holding one boolean, written as int 1 or 0 in field 1; CREATOR comes from the same
 * creator class as AppEventParcel, with another argument.
 */
package app.parcel;

import app.creator.WatchScrapeCallback;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.work.impl.r_2;

import app.safeparcel.AbstractSafeParcelable;

public final class BoolParcelable extends AbstractSafeParcelable {
	public static final Parcelable.Creator<BoolParcelable> CREATOR = new WatchScrapeCallback(10);
	public final boolean enabled;

	public BoolParcelable(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int i = r_2.D(20293, dest);
		r_2.H(dest, 1, 4);
		dest.writeInt(enabled ? 1 : 0);
		r_2.F(i, dest);
	}
}
