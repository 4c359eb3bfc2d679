// Stand-in for the GMS ads IAppEventListener binder interface (play-services-ads, not served).
package app.ads;

import android.os.IInterface;

public interface RemoteAppEventListener extends IInterface {
}
