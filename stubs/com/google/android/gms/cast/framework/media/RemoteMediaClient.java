// Stands in for the Cast framework's RemoteMediaClient (not served): only its progress listener type.
package com.google.android.gms.cast.framework.media;

public class RemoteMediaClient {
    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }
}
