/*
 * Client-side binder proxy typed as ServiceInterface; the binder and its interface descriptor pass
 * straight to the base class.
 */
package app.cast.session;

import android.os.IBinder;

import com.google.android.gms.internal.cast.zza;

/**
 * Binder proxy for {@link ServiceInterface}.
 */
public final class ControllerProxy extends zza implements ServiceInterface {
    public ControllerProxy(IBinder iBinder, String descriptor) {
        super(iBinder, descriptor);
    }
}
