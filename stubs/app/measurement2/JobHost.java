// Stand-in for the measurement library's job service host (AppMeasurementJobService's role, library internal): told when an upload job is done.
package app.measurement2;

public interface JobHost {
    void onJobFinished(android.app.job.JobParameters params);
}
