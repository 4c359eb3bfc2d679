// Stand-in for Kotlin's Function0 under the shrinker's package.
package functions;

public interface Function0<R> {
    R invoke();
}
