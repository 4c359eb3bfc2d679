// Stand-in for a library-internal sheet state holder: its running animator and the callback told of state changes.
package sheet;

import android.animation.Animator;

public class SheetState {
    public int animationState;
    public Animator currentAnimator;
    public Callback callback = (state, animate) -> { };

    public interface Callback {
        void onStateChanged(int state, boolean animate);
    }
}
