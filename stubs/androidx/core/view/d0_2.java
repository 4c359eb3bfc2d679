// Stand-in for AndroidX core's ViewPropertyAnimatorCompat under its R8 name: a (view), b() cancel, c(ms) duration, d(listener).
package androidx.core.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Passes cancel, duration and listener calls to the view's own animator while the view is still
 * held; once it is collected, each call does nothing.
 */
public class d0_2 {
    public final WeakReference<View> a;

    public d0_2(View view) {
        a = new WeakReference<>(view);
    }

    public void b() {
        View view = a.get();
        if (view != null) view.animate().cancel();
    }

    public void c(long duration) {
        View view = a.get();
        if (view != null) view.animate().setDuration(duration);
    }

    public void d(e0_2 listener) {
        View view = a.get();
        if (view == null) return;
        view.animate().setListener(listener == null ? null : new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(view);
            }
        });
    }
}
