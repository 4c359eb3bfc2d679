// Stand-in for the animator's listener-dispatch lambda type (library internal, R8 name).
package app.animation;

public interface ListenerDispatcher {
    void dispatch(AnimationListener listener, AnimationCallback animation);
}
