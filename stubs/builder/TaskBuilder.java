// Stand-in for a query/task builder factory (library internal).
package builder;

public class TaskBuilder {
    public static query.QueryBuilder of(Object source) { return new query.QueryBuilder(); }
}
