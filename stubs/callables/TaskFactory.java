// Stand-in for a GMS-style Callable (library internal).
package callables;

public class TaskFactory {
    public Object call() { return null; }
}
