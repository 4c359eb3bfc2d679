// Stand-in for kotlinx.coroutines' CancellableContinuationImpl (R8 name).
package kotlinx.coroutines;

public abstract class k_2<T> implements kotlin.coroutines.Continuation<T> {
    public void o(Object cause) {}
}
