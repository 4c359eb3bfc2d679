// Stands in for the Cast framework's MediaQueue result callback (not served).
package app.cast;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public class QueueResultCallback implements ResultCallback<Result> {
    public QueueResultCallback(MediaQueue queue, int kind) {
    }

    @Override
    public void onResult(Result result) {
    }
}
