// Stand-in for Fetch2's Func callback.
package app.download.callbacks;

public interface Consumer<T> {
    void accept(T value);
}
