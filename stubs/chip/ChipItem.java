// Stand-in for a library-internal item of a TintableView, with its tint and drawable state.
package chip;

import android.content.res.ColorStateList;

public class ChipItem {
    public Style style = new Style();

    /** The item's tint and current drawable state. */
    public static class Style {
        public ColorStateList tintList;
        public int[] drawableState = new int[0];
    }
}
