// Stand-in for Google Mobile Ads' density helper (library copy, not served): dips to pixels at the context's density.
package ad.util;

import android.content.Context;

public class DensityUtils {
    public static int dipToPixels(Context context, int dips) {
        return Math.round(dips * context.getResources().getDisplayMetrics().density);
    }
}
