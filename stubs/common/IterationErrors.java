// Stands in for a kotlin collections internal: the error for an element where none was expected.
package common;

import java.util.Iterator;

public final class IterationErrors {
    private IterationErrors() {}

    public static IllegalStateException unexpectedElement(Iterator<?> iterator) {
        return new IllegalStateException("Unexpected element " + iterator.next());
    }
}
