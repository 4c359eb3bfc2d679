// Stand-in for RxJava's Function (library internal).
package functions;

public interface ValueFunction {
    Object apply(Object t);
}
