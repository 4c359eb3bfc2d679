// Stands in for the Cast framework's MediaQueue (not served).
package app.cast;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayDeque;

public class MediaQueue {
    public final ArrayDeque pendingItemIds = new ArrayDeque();
    public BasePendingResult pendingResult;
    public long sessionId;
    public MediaClient client;
}
