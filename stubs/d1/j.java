// Stand-in for WorkManager's WorkGenerationalId (R8 name).
package d1;

public class j {
    public String a;
    public String workSpecId;
}
