// Stand-in for concurrent-futures' CallbackToFutureAdapter.Resolver (R8 name).
package androidx.concurrent.futures;

public interface j<T> {
    Object attachCompleter(i_2<T> completer);
}
