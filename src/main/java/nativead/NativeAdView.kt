package nativead

import android.view.ViewGroup

/** Where a native ad is drawn: the container the ad's views go into. */
class NativeAdView(val container: ViewGroup)
