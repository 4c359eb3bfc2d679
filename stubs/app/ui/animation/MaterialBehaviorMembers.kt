// Stand-ins for the R8-named members of Material behaviours (package-private or private in the served library)
// that the library kinds of SwitchAnimatorListener touch; no job runs through those kinds, so they do nothing.
package app.ui.animation

import android.animation.AnimatorSet
import android.view.View
import android.view.ViewPropertyAnimator
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import java.lang.ref.WeakReference

/** The running hide/show animator. */
var HideBottomViewOnScrollBehavior<*>.h: ViewPropertyAnimator?
    get() = null
    set(value) {}

/** Records a state without animating. */
fun BottomSheetBehavior<*>.J(state: Int) {}

/** The sheet's view. */
val BottomSheetBehavior<*>.U: WeakReference<View?>
    get() = WeakReference(null)

/** Records a state without animating. */
fun SideSheetBehavior<*>.x(state: Int) {}

/** The sheet's view. */
val SideSheetBehavior<*>.p: WeakReference<View?>
    get() = WeakReference(null)

/** The running expand/collapse animation. */
var ExpandableTransformationBehavior.b: AnimatorSet?
    get() = null
    set(value) {}
