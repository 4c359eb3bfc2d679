// Stand-in for ExoPlayer's ListenerSet.IterationFinishedEvent (R8 name; library internal).
package C4;

public interface m_2<T> {
    void a(T listener, i_2 flags);
}
