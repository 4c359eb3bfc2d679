/*
 * Turns per-view animation callbacks into whole-set callbacks for ViewAnimatorSet. The set creates
 * one instance for itself and attaches it to every animator when a listener is set. Calls reach
 * the set's listener with a null view.
 */
package app.animation;

import helpers.ClipboardHelper;

import android.view.View;

import androidx.core.view.e0_2;

// Reports the start once and the end only after every animator of the set has ended.
public final class SetAnimationListener extends ClipboardHelper {
    public int endedCount;
    public final ViewAnimatorSet set;
    public boolean started;

    public SetAnimationListener(ViewAnimatorSet viewAnimatorSet) {
        this.set = viewAnimatorSet;
        started = false;
        endedCount = 0;
    }

    @Override
    public final void onAnimationEnd(View view) {
        endedCount++;
        ViewAnimatorSet set = this.set;
        if (endedCount == set.animators.size()) {
            e0_2 listener = set.listener;
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            // Zeroing both counters and the set's started flag lets the set start again; with
            // three animators, the third end call fires the listener.
            endedCount = 0;
            started = false;
            set.started = false;
        }
    }

    @Override
    public final void onAnimationStart(View view) {
        if (!started) {
            started = true;
            e0_2 listener = this.set.listener;
            if (listener != null) {
                listener.onAnimationStart(null);
            }
        }
    }
}
