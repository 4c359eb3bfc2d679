/*
 * Starts and cancels a list of view animators as one group, applying a shared duration,
 * interpolator and listener adapter to each before starting its view's animation. The started flag
 * makes a repeated start, or a cancel before any start, do nothing; cancel or the adapter's last
 * end callback clears it.
 */
package app.animation;

import helpers.ClipboardHelper;

import android.view.View;
import android.view.animation.BaseInterpolator;

import androidx.core.view.d0_2;

import java.util.ArrayList;

public final class ViewAnimatorSet {
    public BaseInterpolator interpolator;
    public ClipboardHelper listener;
    public final SetAnimationListener listenerAdapter;
    /**
     * -1 means each animator keeps its own duration; start passes only values of 0 or more.
     */
    public long duration = -1;
    public final ArrayList animators = new ArrayList();
    public boolean started;

    public ViewAnimatorSet() {
        listenerAdapter = new SetAnimationListener(this);
    }

    public final void cancel() {
        if (!started) {
            return;
        }
        ArrayList arrayList = animators;
        int i = 0;
        for (int size = arrayList.size(); i < size; i++) {
            ((d0_2) arrayList.get(i)).b();
        }
        started = false;
    }

    public final void start() {
        if (started) {
            return;
        }
        ArrayList arrayList = animators;
        int i = 0;
        for (int size = arrayList.size(); i < size; i++) {
            d0_2 animator = (d0_2) arrayList.get(i);
            long duration = this.duration;
            if (duration >= 0) {
                animator.c(duration);
            }
            BaseInterpolator interpolator = this.interpolator;
            if (interpolator != null) {
                // When a.get() returns null, the interpolator and the start are skipped for that
                // animator only.
                View view = (View) animator.a.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // The shared adapter is attached rather than the listener itself, so the listener
            // hears one start and one end for the whole set.
            if (listener != null) {
                animator.d(listenerAdapter);
            }
            View view = (View) animator.a.get();
            if (view != null) {
                view.animate().start();
            }
        }
        started = true;
    }
}
