// Stand-in for AndroidX lifecycle's SynchronizedObject (library role of MediaEventHandler; not served, or internal).
package locks;

public class MonitorLock {
    public MonitorLock(int kind) {}
}
