// Stand-in for AndroidX core's ViewPropertyAnimatorListener under its R8 name.
package androidx.core.view;

import android.view.View;

public interface e0_2 {
    void onAnimationStart(View view);

    void onAnimationEnd(View view);

    void onAnimationCancel(View view);
}
