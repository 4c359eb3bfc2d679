package app.preview

import androidx.fragment.app.Fragment
import app.util.HeaderMap

/**
 * What the media viewer's page change (ActionLambda kind 0) works on: the previewed [items], the
 * header [overlay] over the viewer, and the list [fragment] whose thumbnails the viewer animates from.
 */
class PreviewPageListener(val items: List<Any?>, val overlay: HeaderMap, val fragment: Fragment)
