// Stands in for kotlinx.coroutines' OnUndeliveredElementKt.callUndeliveredElement.
package undelivered;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class UndeliveredElements {
    private UndeliveredElements() {}

    /**
     * Exceptions from the handler propagate here, whereas kotlinx.coroutines passes them to the
     * context's exception handler.
     */
    public static void callOnUndelivered(Function1<Object, kotlin.Unit> handler, Object element, CoroutineContext context) {
        if (handler != null) handler.invoke(element);
    }
}
