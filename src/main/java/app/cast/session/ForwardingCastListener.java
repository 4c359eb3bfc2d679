/*
 * Routes Cast callbacks by kind: each handler switches on kind and casts owner to the type that
 * kind expects, so owner and kind must be paired at construction. Kind 0 relays to a snapshot of
 * the session's listeners, and kind 1 acts only on device name changes. Any other case falls back
 * to the superclass callback, except onVolumeChanged, which calls no superclass method.
 */
package app.cast.session;

import com.code.app.mediaplayer.ExpandedControlsActivity;

import java.util.HashSet;

/**
 * Cast listener that, for kind 0, forwards each callback to the listeners of a
 * {@link CastSession} and, for kind 1, refreshes an {@link ExpandedControlsActivity}.
 */
public final class ForwardingCastListener extends cast.CastListener {
    /**
     * Owner is cast inside each callback, so a mismatched owner fails with ClassCastException only
     * when a callback for its kind fires.
     */
    public final Object owner;
    public final int kind;
    public ForwardingCastListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onApplicationMetadataChanged(cast.ApplicationMetadata applicationMetadata) {
        switch (kind) {
            case 0:
                // Iterating a HashSet copy lets listeners register or unregister during the
                // callback without disturbing this loop; the copy's iteration order is not
                // defined.
                for (cast.CastListener listener : new HashSet<>(((CastSession) owner).listeners)) {
                    listener.onApplicationMetadataChanged(applicationMetadata);
                }
                break;
            default:
                super.onApplicationMetadataChanged(applicationMetadata);
                break;
        }
    }

    @Override
    public void onApplicationStatusChanged() {
        switch (kind) {
            case 0:
                for (cast.CastListener listener : new HashSet<>(((CastSession) owner).listeners)) {
                    listener.onApplicationStatusChanged();
                }
                break;
            default:
                super.onApplicationStatusChanged();
                break;
        }
    }

    @Override
    public void onVolumeChanged() {
        switch (kind) {
            case 0:
                for (cast.CastListener listener : new HashSet<>(((CastSession) owner).listeners)) {
                    listener.onVolumeChanged();
                }
            // Case 0 has no break and falls into the empty default, so no kind reaches the
            // superclass here.
            default:
                break;
        }
    }

    @Override
    public void onActiveInputStateChanged(int activeInputState) {
        switch (kind) {
            case 0:
                for (cast.CastListener listener : new HashSet<>(((CastSession) owner).listeners)) {
                    listener.onActiveInputStateChanged(activeInputState);
                }
                break;
            default:
                super.onActiveInputStateChanged(activeInputState);
                break;
        }
    }

    @Override
    public void onStandbyStateChanged(int standbyState) {
        switch (kind) {
            case 0:
                for (cast.CastListener listener : new HashSet<>(((CastSession) owner).listeners)) {
                    listener.onStandbyStateChanged(standbyState);
                }
                break;
            default:
                super.onStandbyStateChanged(standbyState);
                break;
        }
    }

    @Override
    public void onDeviceNameChanged() {
        switch (kind) {
            // Only kind 1 reacts; a kind 0 session gets the superclass default and no relay to its
            // listeners.
            case 1:
                ((ExpandedControlsActivity) owner).refreshDeviceName();
                break;
            default:
                super.onDeviceNameChanged();
                break;
        }
    }

    @Override
    public void onApplicationDisconnected(int errorCode) {
        switch (kind) {
            case 0:
                CastSession session = (CastSession) owner;
                // The static disconnect handling and notifyDisconnected both run before any
                // listener is told, so listeners see the session after both steps.
                CastSession.handleDisconnect(session, errorCode);
                session.notifyDisconnected(errorCode);
                for (cast.CastListener listener : new HashSet<>(session.listeners)) {
                    listener.onApplicationDisconnected(errorCode);
                }
                break;
            default:
                super.onApplicationDisconnected(errorCode);
                break;
        }
    }
}
