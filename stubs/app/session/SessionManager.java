// Stand-in for WorkManager's SystemJobScheduler statics under an app name (library internal).
package app.session;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import java.util.List;

public final class SessionManager {
    public static final String LOG_TAG = "SystemJobScheduler";

    private SessionManager() {}

    public static List<JobInfo> getPendingJobs(Context context, JobScheduler scheduler) {
        // No filter here; WorkManager's keeps only its SystemJobService jobs.
        return scheduler == null ? null : scheduler.getAllPendingJobs();
    }

    public static void cancelJob(JobScheduler scheduler, int id) {
        if (scheduler != null) scheduler.cancel(id);
    }
}
