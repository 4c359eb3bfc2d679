// Stand-in for RxJava's Function (R8 name).
package na;

public interface d_2 {
    Object apply(Object t);
}
