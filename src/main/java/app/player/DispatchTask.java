/*
 * A TimerTask whose run picks one of four actions by kind, each acting on a target whose type
 * depends on that kind. Kind 0 and any unlisted kind hand work to a Handler. Kind 1 notifies
 * progress listeners and re-posts itself on the client's handler. Kind 2 gathers queued cast item
 * ids into one queue-items request. A target of the wrong type for its kind fails with
 * ClassCastException.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;

import app.action.ActionRunnable;
import app.cast.MediaClient;
import app.cast.MediaQueue;
import app.cast.ProgressUpdater;
import app.cast.QueueItemsRequest;
import app.cast.QueueResultCallback;
import app.castinternal.ArrayUtils;
import app.castinternal.CastLogger;
import app.handlers.PlaybackController;

import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.Wc;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

public final class DispatchTask extends TimerTask {
    public final int kind;
    public final Object target;

    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = target;
        switch (kind) {
            case 0:
                Wc wc = (Wc) obj;
                Handler handler = (Handler) wc.e;
                // This only posts; the ActionRunnable runs later on that handler's thread.
                handler.post(new ActionRunnable(wc, 1));
                break;
            case 1:
                ProgressUpdater updater = (ProgressUpdater) obj;
                MediaClient mediaClient = updater.client;
                HashSet listeners = updater.listeners;
                CastLogger logger = MediaClient.logger;
                mediaClient.notifyListeners(listeners);
                // Re-posting this same task makes it repeat every intervalMs for as long as it
                // stays posted on the handler.
                updater.client.handler.postDelayed(this, updater.intervalMs);
                break;
            case 2:
                MediaQueue cast = (MediaQueue) obj;
                // Runs only when ids are pending, no request is in flight and the session id is
                // nonzero. Once pendingResult is set, later runs skip until something clears it,
                // so these runs never start a second request while one is pending.
                if (!cast.pendingItemIds.isEmpty() && cast.pendingResult == null && cast.sessionId != 0) {
                    ArrayDeque arrayDeque = cast.pendingItemIds;
                    // The ids are copied out first, so clearing the deque afterwards does not
                    // change the request.
                    int[] itemIds = ArrayUtils.toIntArray(arrayDeque);
                    MediaClient remoteMediaClient = cast.client;
                    remoteMediaClient.getClass();
                    Preconditions.checkMainThread("Must be called from the main thread.");
                    BasePendingResult result;
                    // Without a media session a failed result is used, and the pending ids are
                    // still cleared.
                    if (!remoteMediaClient.hasMediaSession()) {
                        result = MediaClient.createFailedResult();
                    } else {
                        QueueItemsRequest request = new QueueItemsRequest(remoteMediaClient, itemIds);
                        MediaClient.enqueue(request);
                        result = request;
                    }
                    cast.pendingResult = result;
                    result.setResultCallback(new QueueResultCallback(cast, 1));
                    arrayDeque.clear();
                }
                break;
            default:
                PlaybackController holder = (PlaybackController) obj;
                holder.getClass();
                // Posts to the main thread only while the controller holds a timer.
                if (((Timer) holder.timer) != null) {
                    new Handler(Looper.getMainLooper()).post(new com.limurse.iap.i_2(holder, 22));
                }
                break;
        }
    }
}
