// Stand-in for Crashlytics' AnalyticsEventReceiver registrar (R8 name).
package J6;

public interface b_2 {
    void d(L6.p_2 receiver);
}
