// Stand-in for GMS SuccessContinuation (R8 name).
package P5;

public interface h_2 {
    s_2 l(Object result);
}
