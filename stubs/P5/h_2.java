// Stand-in for GMS SuccessContinuation (R8 name).
package P5;

public interface h_2<T, R> {
    s_2<R> l(T result);
}
