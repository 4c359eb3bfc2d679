// Stand-in for a library query builder (library internal).
package query;

public class QueryBuilder {
    public static Object root() { return null; }
    public QueryBuilder select(Object root, Object field) { return this; }
    public Object orderBy(Object order) { return this; }
}
