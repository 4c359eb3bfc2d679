// Stand-in for a library-internal animator delegate that resets and restarts its animator at each end.
package effects;

import android.animation.Animator;

public class AnimatedHelper {
    public Animator animator;

    public void reset() {}
}
