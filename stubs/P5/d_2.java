// Stand-in for GMS OnCompleteListener (R8 name).
package P5;

public interface d_2<T> {
    void onComplete(i_2<T> task);
}
