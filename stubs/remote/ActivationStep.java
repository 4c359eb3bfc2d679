// Stands in for Remote Config's fetchAndActivate step (an R8 lambda): after the fetch, activate.
package remote;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ActivationStep implements SuccessContinuation<Object, Object> {
    private final RemoteConfig remoteConfig;

    public ActivationStep(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public Task<Object> then(Object unused) {
        return Tasks.forResult(remoteConfig.activate());
    }
}
