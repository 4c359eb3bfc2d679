// Stand-in for a library thread factory (library internal).
package concurrent;

public class NamedThreadFactory implements java.util.concurrent.ThreadFactory {
    public Thread newThread(Runnable r) { return new Thread(r); }
}
