// Stand-in for the Cast framework's DiscoveryManager (play-services-cast-framework is not served).
package app.cast.session;

public class DiscoveryManager {
}
