// Stand-in for an R8-merged notification runnable (library internal).
package I9;

public class j implements Runnable {
    public j(int kind, Object first, Object second) {}

    public void run() {}
}
