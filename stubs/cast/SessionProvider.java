// Stand-in for the Cast framework's SessionProvider (play-services-cast-framework is not served).
package cast;

public abstract class SessionProvider {
}
