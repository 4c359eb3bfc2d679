// Stand-in for concurrent-futures' CallbackToFutureAdapter.Completer (R8 name).
package androidx.concurrent.futures;

public class i_2<T> {
    public k_2 c;
    public boolean a(T value) { return false; }
    public boolean c(Throwable error) { return false; }
}
