// Stand-in for a library-internal toggle view that an animator listener disables while it animates.
package app.ui.animation;

import android.view.View;

public class ToggleView {
    public View childView;
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
