// Stand-in for Fetch2's Func (R8 name; Fetch2 is not served).
package N9;

public interface k_2<T> {
    void c(T value);
}
