// Stand-in for concurrent-futures' ListenableFuture.await resume callback (R8 name).
package androidx.concurrent.futures;

public class p_2 implements Runnable {
    public p_2(Object future, Object continuation, int kind) {}
    public void run() {}
}
