// Stand-in for AndroidX core's ViewPropertyAnimatorListenerAdapter under an R8-merged name.
package helpers;

import android.view.View;

import androidx.core.view.e0_2;

public class ClipboardHelper implements e0_2 {
    @Override
    public void onAnimationStart(View view) {}

    @Override
    public void onAnimationEnd(View view) {}

    @Override
    public void onAnimationCancel(View view) {}
}
