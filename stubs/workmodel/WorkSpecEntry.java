// Stand-in for WorkManager's WorkSpec (library internal), as far as its state is read (2: running).
package workmodel;

public class WorkSpecEntry {
    public int state;
}
