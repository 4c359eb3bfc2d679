// Stand-in for a WorkManager runnable that completes a future from a block (R8 name; library internal).
package D4;

public class B_2 implements Runnable {
    public B_2(java.util.concurrent.atomic.AtomicBoolean cancelled, androidx.concurrent.futures.i_2<?> completer, Ia.a_2 block) {}

    public void run() {}
}
