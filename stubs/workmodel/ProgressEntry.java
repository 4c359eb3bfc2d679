// Stand-in for WorkManager's WorkProgress entity (library internal): a work id and its progress.
package workmodel;

public class ProgressEntry {
    public final String workSpecId;
    public final Object progress;

    public ProgressEntry(String workSpecId, Object progress) {
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
