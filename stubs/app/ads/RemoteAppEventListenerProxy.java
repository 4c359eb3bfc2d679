// Stand-in for the GMS ads IAppEventListener binder proxy (play-services-ads, not served).
package app.ads;

import android.os.IBinder;

public class RemoteAppEventListenerProxy implements RemoteAppEventListener {
    private final IBinder remote;

    public RemoteAppEventListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
