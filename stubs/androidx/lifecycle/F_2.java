// Stand-in for an R8-merged UMP internal under an AndroidX lifecycle name (kind 8: tells a consent-info listener it loaded; not served).
package androidx.lifecycle;

public class F_2 implements Runnable {
    public F_2(Object listener, int kind) {
    }

    @Override
    public void run() {
    }
}
