// Stands in for Firebase's direct executor (FirebaseExecutors.directExecutor, an R8 enum).
package executors;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
