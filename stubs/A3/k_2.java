// Stand-in for datatransport SQLiteEventStore.Function (R8 name; library internal).
package A3;

public interface k_2<T, U> {
    U apply(T value);
}
