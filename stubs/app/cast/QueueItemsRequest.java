// Stands in for the Cast framework's queue-items request of RemoteMediaClient (not served).
package app.cast;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class QueueItemsRequest extends BasePendingResult<Result> {
    public QueueItemsRequest(MediaClient client, int[] itemIds) {
        super((com.google.android.gms.common.api.GoogleApiClient) null);
    }

    @Override
    protected Result createFailedResult(Status status) {
        return () -> status;
    }
}
