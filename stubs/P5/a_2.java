// Stand-in for GMS Continuation (R8 name).
package P5;

public interface a_2<T, R> {
    R e(i_2<T> task);
}
