// Stand-in for Room's EntityInsertionAdapter as WorkManager's progress DAO holds it (library internal).
package workmodel;

public class EntityInserter {
    public void insert(Object entity) {}
}
