/*
 * Runs one of two deferred updates, chosen by kind, which each constructor fixes. Kind 0 applies
 * and dispatches a consent state through a ConsentUpdater, optionally comparing it with the
 * earlier state. Kind 1 switches a SessionManager from one session record to another. The untyped
 * owner, payload and extra fields are cast back in run according to kind.
 */
package app.measurement2;

import com.google.android.gms.internal.measurement.q4_2;

public final class DispatchTask implements Runnable {

    public final int kind;
    public final ServiceComponent owner;
    public final Object payload;
    public final long timestamp;
    public final boolean flag;
    public final Object extra;

    public DispatchTask(ConsentUpdater updater, ConsentState state, long j, boolean z, ConsentState otherState) {
        this.kind = 0;
        this.owner = updater;
        this.payload = state;
        this.timestamp = j;
        this.flag = z;
        this.extra = otherState;
    }

    @Override
    public final void run() {
        // Any kind other than 0 takes the session path. Kind is final and only the two
        // constructors set it, so the casts in each branch match the objects that constructor
        // stored.
        switch (kind) {
            case 0:
                ConsentState state = (ConsentState) payload;
                ConsentUpdater str = (ConsentUpdater) owner;
                str.applyState(state);
                ConsentUpdater.dispatchConsent((ConsentUpdater) owner, state, timestamp, false, flag);
                q4_2.b();
                if (((MeasurementService2) str.host).config.isEnabled(null, FlagRegistry.consentFlag)) {
                    ConsentUpdater.compareConsent(str, state, (ConsentState) extra);
                    return;
                }
                return;
            default:
                SessionRecord sessionRecord = (SessionRecord) payload;
                ((SessionManager) owner).switchSession(sessionRecord, (SessionRecord) extra, timestamp, flag, null);
                return;
        }
    }

    public DispatchTask(SessionManager sessionManager, SessionRecord SessionRecord, SessionRecord SessionRecord2, long j, boolean z) {
        this.kind = 1;
        this.owner = sessionManager;
        this.payload = SessionRecord;
        this.extra = SessionRecord2;
        this.timestamp = j;
        this.flag = z;
    }
}
