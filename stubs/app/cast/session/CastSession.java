// Stand-in for the Cast framework's CastSession internals (its Cast.Listener set, service proxy, remote client, logger) (play-services-cast-framework is not served).
package app.cast.session;

import java.util.LinkedHashSet;
import java.util.Set;

public class CastSession {
    public static final logging.Logger LOGGER = new logging.Logger("CastSession");

    /** The remote media client's session hook. */
    public static class RemoteClient {
        public void onSessionConnected() {}
    }

    public final Set<cast.CastListener> listeners = new LinkedHashSet<>();
    public Object serviceProxy;
    public RemoteClient remoteClient;
    public int disconnectedCode = -1;

    public static void handleDisconnect(CastSession session, int errorCode) {
        session.remoteClient = null;
    }

    public void notifyDisconnected(int errorCode) {
        disconnectedCode = errorCode;
    }
}
