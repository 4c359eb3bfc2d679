// Stand-in for a library-internal view that takes the tint of its items while an animation runs.
package drawable;

import android.content.res.ColorStateList;
import java.util.ArrayList;
import java.util.List;

public class TintableView {
    public List<Object> items = new ArrayList<>();

    public void setTintList(ColorStateList tint) {}

    public void setTint(int color) {}
}
