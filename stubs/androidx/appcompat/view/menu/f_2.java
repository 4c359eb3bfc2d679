// Stand-in for a class under an R8 name (kind 3: destroys the ad view in e once it leaves the window).
package androidx.appcompat.view.menu;

import android.view.View;

import com.google.android.gms.ads.AdView;

public class f_2 implements View.OnAttachStateChangeListener {
    public final int kind;
    public Object e;

    public f_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onViewAttachedToWindow(View v) {}

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (kind == 3 && e instanceof AdView) {
            ((AdView) e).destroy();
        }
    }
}
