// Stands in for a Firebase measurement internal (library copy; no job runs through it): an event's parameters.
package app.measurement2;

import android.os.Bundle;

public class EventParams {
    public final Bundle bundle;

    public EventParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle copyBundle() {
        return new Bundle(bundle);
    }
}
