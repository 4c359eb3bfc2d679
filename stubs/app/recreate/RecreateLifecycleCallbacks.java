// Stand-in for androidx.core's ActivityRecreator.LifecycleCheckCallbacks (library internal).
package app.recreate;

/**
 * All empty here; androidx.core's tracks this activity's start, pause and destruction.
 */
public class RecreateLifecycleCallbacks implements android.app.Application.ActivityLifecycleCallbacks {
    public RecreateLifecycleCallbacks(android.app.Activity activity) {}
    public void onActivityCreated(android.app.Activity a, android.os.Bundle b) {}
    public void onActivityStarted(android.app.Activity a) {}
    public void onActivityResumed(android.app.Activity a) {}
    public void onActivityPaused(android.app.Activity a) {}
    public void onActivityStopped(android.app.Activity a) {}
    public void onActivitySaveInstanceState(android.app.Activity a, android.os.Bundle b) {}
    public void onActivityDestroyed(android.app.Activity a) {}
}
