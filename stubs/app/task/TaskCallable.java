// Stand-in for a library's callable task that a merged lambda runs (library internal).
package app.task;

public interface TaskCallable {
    Object call();
}
