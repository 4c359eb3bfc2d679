// Stand-in for concurrent-futures' SafeFuture (R8 name; library internal).
package androidx.concurrent.futures;

public class k_2 {
    public void addListener(Runnable listener, java.util.concurrent.Executor executor) {}
}
