// Stand-in for a library repository factory (library internal).
package repository;

public interface RepositoryFactory {
    query.QueryBuilder createRepository(Object context);
}
