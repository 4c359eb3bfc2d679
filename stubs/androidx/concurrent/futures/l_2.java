// Stand-in for concurrent-futures' SafeFuture (R8 name).
package androidx.concurrent.futures;

public class l_2 {
    public java.util.concurrent.Future<?> e;
}
