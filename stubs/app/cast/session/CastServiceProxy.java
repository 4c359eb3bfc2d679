// Stand-in for the Cast framework's session service proxy (play-services-cast-framework is not served).
package app.cast.session;

public class CastServiceProxy extends com.google.android.gms.internal.cast.zza implements CastService {
    public CastServiceProxy(android.os.IBinder remote) {
        super(remote, "com.google.android.gms.cast.framework.ISession");
    }
}
