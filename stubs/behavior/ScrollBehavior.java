// Stands in for Material's header scroll behaviour internal (its fling scroller; G, D, f: the app bar
// behaviour's package-private fling end, first scrolling child and lift check) under its renamed name.
package behavior;

import android.view.View;
import android.widget.OverScroller;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ScrollBehavior {
    public OverScroller scroller;

    public void scrollTo(CoordinatorLayout parent, View view, int offset) {
    }

    /** The app bar behaviour's end of a fling (snaps to a child); snaps nothing. */
    public void G(CoordinatorLayout parent, View appBar) {
    }

    /** The first scrolling child of parent; none. */
    public static View D(CoordinatorLayout parent) {
        return null;
    }

    /** Whether the app bar should lift over the scrolling child; never. */
    public static boolean f(View appBar, View scrollingChild) {
        return false;
    }
}
