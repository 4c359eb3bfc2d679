package app.util

import android.view.ViewGroup
import android.widget.TextView

/** The media viewer's header overlay: its [container] and the [titleView] naming the page shown. */
class HeaderMap(val container: ViewGroup, val titleView: TextView)
