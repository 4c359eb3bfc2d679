// Stand-in for a counting latch (library internal).
package app.sync;

public class LatchCounter {
    public final Object lock = new Object();
    public boolean closed;
    public long count;
    public void fail(Throwable error) {}
    public void release() {}
}
