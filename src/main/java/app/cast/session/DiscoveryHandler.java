/*
 * Holds a DiscoveryManager reference and a shared logger tagged "DiscoveryManager", with no
 * behavior of its own.
 */
package app.cast.session;

public final class DiscoveryHandler {
    public static final logging.Logger LOGGER = new logging.Logger("DiscoveryManager");

    public final DiscoveryManager manager;

    public DiscoveryHandler(DiscoveryManager manager) {
        this.manager = manager;
    }
}
