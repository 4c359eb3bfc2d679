// Stands in for a Firebase measurement internal (library copy; no job runs through it): the identity state.
package app.measurement2;

import java.util.concurrent.atomic.AtomicReference;

public class SessionState {
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();
}
