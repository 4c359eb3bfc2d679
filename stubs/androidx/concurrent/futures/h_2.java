// Stand-in for concurrent-futures' AbstractResolvableFuture.getUninterruptibly (R8 name).
package androidx.concurrent.futures;

/**
 * Waits through interrupts, restoring the interrupt flag after.
 */
public class h_2 {
    public static <V> V f(java.util.concurrent.Future<V> future) throws java.util.concurrent.ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try { return future.get(); } catch (InterruptedException e) { interrupted = true; }
            }
        } finally {
            if (interrupted) Thread.currentThread().interrupt();
        }
    }
}
