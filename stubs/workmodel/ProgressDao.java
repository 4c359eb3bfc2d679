// Stand-in for WorkManager's WorkProgressDao implementation (library internal): its database and insert adapter.
package workmodel;

public class ProgressDao {
    public Object database;
    public Object insertAdapter = new EntityInserter();
}
