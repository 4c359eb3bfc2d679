// Stand-in for Kotlin's internal CombinedContext (element first, then the rest), over the public plus().
package za;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public class c_2 implements CoroutineContext {
    private final CoroutineContext context;

    /**
     * rest.plus(element) replaces any element of rest with the same key, whereas Kotlin's
     * CombinedContext stores both parts as given.
     */
    public c_2(CoroutineContext element, CoroutineContext rest) { context = rest.plus(element); }

    @Override public <E extends Element> E get(Key<E> key) { return context.get(key); }
    @Override public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) { return context.fold(initial, operation); }
    @Override public CoroutineContext plus(CoroutineContext other) { return context.plus(other); }
    @Override public CoroutineContext minusKey(Key<?> key) { return context.minusKey(key); }
}
