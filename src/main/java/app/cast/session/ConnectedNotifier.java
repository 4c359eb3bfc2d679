/*
 * Tells the session's remote client, if one is set, that the session connected, and then sends
 * transaction code 1 to the session's service proxy. Nothing happens when the proxy is null. A
 * RemoteException from either call is logged against CastService and not rethrown.
 */
package app.cast.session;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

/**
 * Tells the session's service proxy that the session has connected.
 */
public final class ConnectedNotifier {
    public final CastSession session;

    public ConnectedNotifier(CastSession session) {
        this.session = session;
    }

    public final void notifyConnected() {
        // The proxy check also guards the remote client call, so without a proxy even a set remote
        // client is not told.
        if (session.serviceProxy != null) {
            try {
                if (session.remoteClient != null) {
                    session.remoteClient.onSessionConnected();
                }

                // Transaction 1 with a null bundle argument.
                zza proxy = (CastServiceProxy) session.serviceProxy;
                Parcel parcel = proxy.zza();
                zzc.zzc(parcel, null);
                proxy.zzc(1, parcel);
            } catch (RemoteException exception) {
                CastSession.LOGGER.error(exception, "Unable to call %s on %s.", "onConnected", CastService.class.getSimpleName());
            }
        }
    }
}
