/*
 * Parcelable holding an enabled flag and two binders, written as numbered fields 1 to 3. The
 * listener binder is wrapped as a RemoteAppEventListener when built and turned back into a binder
 * when written.
 */
package app.parcel;

import app.creator.WatchScrapeCallback;

import app.ads.RemoteAppEventListener;
import app.ads.RemoteAppEventListenerProxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.work.impl.r_2;

import app.safeparcel.AbstractSafeParcelable;

public final class AppEventParcel extends AbstractSafeParcelable {
	public static final Parcelable.Creator<AppEventParcel> CREATOR = new WatchScrapeCallback(11);

	public final boolean enabled;
	public final RemoteAppEventListener listener;
	public final IBinder rawBinder;

	public AppEventParcel(boolean enabled, IBinder listener, IBinder rawBinder) {
		this.enabled = enabled;
		RemoteAppEventListener l;
		if (listener != null) {
			int i = com.google.android.gms.internal.ads.D5_2.e;
			// When the binder lives in this process and its local object already implements the
			// interface it is used directly; otherwise a proxy wraps the binder.
			IInterface queryLocal = listener.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
			l = queryLocal instanceof RemoteAppEventListener ? (RemoteAppEventListener) queryLocal : new RemoteAppEventListenerProxy(listener);
		} else {
			l = null;
		}
		this.listener = l;
		this.rawBinder = rawBinder;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		int i = r_2.D(20293, dest);
		r_2.H(dest, 1, 4);
		dest.writeInt(enabled ? 1 : 0);
		IInterface listenerInterface = listener;
		// asBinder() writes a binder rather than the wrapper, and a null listener writes null for
		// field 2.
		r_2.t(dest, 2, listenerInterface == null ? null : listenerInterface.asBinder());
		r_2.t(dest, 3, rawBinder);
		r_2.F(i, dest);
	}
}
