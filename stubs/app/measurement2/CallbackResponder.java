// Stands in for a Firebase measurement internal (library copy; no job runs through it): answers reply callbacks.
package app.measurement2;

import com.google.android.gms.internal.measurement.K_2;

public class CallbackResponder {
    public void sendBoolean(K_2 callback, boolean value) {
    }
}
