/*
 * Carries a consent change onto another thread. Run applies the new state, records the first
 * timestamp and dispatches the state with the second timestamp. When the consent flag is enabled
 * in the host's config, it also compares the new state with the earlier one.
 */
package app.measurement2;

import com.google.android.gms.internal.measurement.q4_2;

public final class ConversionTask implements Runnable {

    public final ConsentState state;
    public final long timestamp;
    public final long timestamp2;
    public final boolean flag;
    public final ConsentState otherState;
    public final ConsentUpdater updater;

    public ConversionTask(ConsentUpdater ConsentUpdater, ConsentState state, long timestamp, long timestamp2, boolean flag, ConsentState otherState) {
        this.updater = ConsentUpdater;
        this.state = state;
        this.timestamp = timestamp;
        this.timestamp2 = timestamp2;
        this.flag = flag;
        this.otherState = otherState;
    }

    @Override
    public final void run() {
        ConsentState state = this.state;
        ConsentUpdater facade = this.updater;
        facade.applyState(state);
        facade.setTimestamp(this.timestamp, false);
        // Passes true here where DispatchTask's consent path passes false, and only this task
        // calls setTimestamp before dispatching.
        ConsentUpdater.dispatchConsent(this.updater, state, this.timestamp2, true, this.flag);
        q4_2.b();
        if (((MeasurementService2) facade.host).config.isEnabled(null, FlagRegistry.consentFlag)) {
            ConsentUpdater.compareConsent(facade, state, this.otherState);
        }
    }
}
