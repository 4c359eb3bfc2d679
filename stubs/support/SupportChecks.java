// Stands in for androidx.viewbinding.ViewBindings (findChildViewById; viewbinding is not served).
package support;

import android.view.View;
import android.view.ViewGroup;

public class SupportChecks {
    public static View findChildView(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
