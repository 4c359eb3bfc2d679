// Stand-in for ExoPlayer's ListenerSet.Event (R8 name; library internal), called with invoke.
package C4;

public interface l_2<T> extends kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
}
