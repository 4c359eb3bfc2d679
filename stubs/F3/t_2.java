// Stand-in for Google-IAP's listener notification runnable (R8 name; not served).
package F3;

public class t_2 implements Runnable {
    public t_2(com.limurse.iap.f_2 service, boolean ok, int code) {}

    public void run() {}
}
