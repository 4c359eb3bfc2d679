// Stand-in for RxJava's BiFunction as the retry step names it (R8 name).
package app.retry;

public interface RetryCombiner {
    Object combine(Object first, Object second);
}
