// Stands in for androidx.viewbinding.ViewBindings (view-binding runtime, not served) under its shrunk name: f = findChildViewById.
package F1;

import android.view.View;
import android.view.ViewGroup;

public class a_2 {
    /** The view with this id among rootView's descendants, or null. */
    public static View f(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) return null;
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) return view;
        }
        return null;
    }
}
