// Stand-in for androidx.sqlite's SupportSQLiteStatement (the shrinker left its name out).
package I0;

public interface SqlStatement extends java.io.Closeable {
    void g0();
}
