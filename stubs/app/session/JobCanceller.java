// Stand-in for WorkManager's JobScheduler lookup under an app name (library internal).
package app.session;

import android.app.job.JobScheduler;
import android.content.Context;

public final class JobCanceller {
    private JobCanceller() {}

    public static JobScheduler getJobScheduler(Context context) {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }
}
