// Stand-in for Firebase measurement's consent updater (library internal copy): does nothing.
package app.measurement2;

public class ConsentUpdater extends ServiceComponent {
    public void applyState(ConsentState state) {}

    public void setConsent(android.os.Bundle consent, int source, long time) {}

    public void setTimestamp(long time, boolean flag) {}

    public static void dispatchConsent(ConsentUpdater updater, ConsentState state, long time, boolean first, boolean flag) {}

    public static void compareConsent(ConsentUpdater updater, ConsentState state, ConsentState other) {}
}
