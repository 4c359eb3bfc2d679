// Stand-in for a fragment transition runnable (R8 name; library internal).
package androidx.fragment.app;

public class i_2 implements Runnable {
    public void run() {}
}
