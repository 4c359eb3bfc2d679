// Stand-in for the Cast framework's session service interface (play-services-cast-framework is not served).
package app.cast.session;

public interface CastService extends android.os.IInterface {
}
