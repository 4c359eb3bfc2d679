// Stands in for the androidx.sqlite framework copy's holder of its reflective lookups (library
// internal): the lazy getThreadSession method that ProviderFactory kind 3 builds on (kind 2 looks it up).
package app.database;

public final class DatabaseReflection {
    public static final Object threadSessionMethod = kotlin.LazyKt.lazy(new app.player.ProviderFactory(2));

    private DatabaseReflection() {}
}
