// Stand-in for Crashlytics' Utils.awaitEvenIfOnMainThread (library internal).
package crash;

public class TaskAwaiter {
    public static Object await(Object task) throws java.util.concurrent.TimeoutException { return null; }
}
