// Stands in for Material's header scroll behaviour internal (its fling scroller) under its renamed name.
package behavior;

import android.view.View;
import android.widget.OverScroller;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ScrollBehavior {
    public OverScroller scroller;

    public void scrollTo(CoordinatorLayout parent, View view, int offset) {
    }
}
