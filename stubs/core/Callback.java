// Stands in for Fetch2's Func<R>: a callback that receives one result.
package core;

public interface Callback<T> {
    void accept(T result);
}
