// Stands in for the Cast framework's SessionManager (not served): there is never a current session.
package com.google.android.gms.cast.framework;

public class SessionManager {
    public CastSession getCurrentCastSession() {
        return null;
    }
}
