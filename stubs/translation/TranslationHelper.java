// Stand-in for a library-internal helper that moves a view and tracks its offset.
package translation;

import android.view.View;

public class TranslationHelper {
    public View targetView;

    public void setOffset(float offset) {}
}
