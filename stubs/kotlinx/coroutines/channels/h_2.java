// Stands in for a kotlinx.coroutines channels internal (a buffered channel and its undelivered-element handler).
package kotlinx.coroutines.channels;

public class h_2 {
    public kotlin.jvm.functions.Function1<Object, kotlin.Unit> e;
}
