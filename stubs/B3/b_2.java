// Stand-in for datatransport's SynchronizationGuard.CriticalSection (R8 name; library internal).
package B3;

public interface b_2<T> {
    T h();
}
