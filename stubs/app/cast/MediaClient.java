// Stands in for the Cast framework's RemoteMediaClient internals (play-services-cast-framework is not served).
package app.cast;

import android.os.Handler;
import android.os.Looper;

import app.castinternal.CastLogger;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Set;

public class MediaClient {
    public static final CastLogger logger = new CastLogger();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void notifyListeners(Set listeners) {
    }

    /**
     * Always false in this stub, whereas the Cast framework's client reports whether a media
     * session is present.
     */
    public boolean hasMediaSession() {
        return false;
    }

    public static BasePendingResult createFailedResult() {
        return new QueueItemsRequest(null, new int[0]);
    }

    public static void enqueue(QueueItemsRequest request) {
    }
}
