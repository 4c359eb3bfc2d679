// Stand-in for ExoPlayer's ListenerSet.Event (library internal as the merged class implements it).
package events;

public interface ListenerEvent<T> {
    void invoke(T listener);
}
