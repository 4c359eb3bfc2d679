// Stand-in for a Firebase measurement delayed job (library internal copy).
package app.measurement2;

public interface AsyncJob {
    void execute(long time);
}
