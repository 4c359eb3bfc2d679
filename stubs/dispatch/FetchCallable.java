// Stands in for Remote Config's fetch step (an R8 lambda, not served): fetches nothing, so the
// stored (fetched) configs stay as they were.
package dispatch;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

import remote.FetchHandler;

public class FetchCallable implements Continuation<Object, Task<Object>> {
    private final FetchHandler handler;

    public FetchCallable(FetchHandler handler, long minimumFetchInterval, Map<String, String> headers) {
        this.handler = handler;
    }

    @Override
    public Task<Object> then(Task<Object> stored) {
        return Tasks.forResult(null);
    }
}
