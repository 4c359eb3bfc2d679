/*
 * Runs side effects when an animator starts, ends or is cancelled, choosing the behaviour by the
 * integer animationType fixed at construction and casting the stored target to the class that case
 * expects. Some types act in pairs: type 0 disables a ToggleView and its child at start and
 * re-enables them at end or cancel, and type 5 stores the running animator on a SheetState at
 * start and clears it at end. A target of the wrong class fails with ClassCastException at its
 * cast.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

import androidx.lifecycle.d0_2

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior

import transition.AnimationController
import drawable.TintableView
import chip.ChipItem
import sheet.SheetState
import translation.TranslationHelper
import effects.AnimatedHelper

class SwitchAnimatorListener(private val target: Any, private val animationType: Int) : AnimatorListenerAdapter() {
    /**
     * Only type 0 reacts to cancel; Android still calls onAnimationEnd after a cancel, and that
     * branch sets the same values again.
     */
    override fun onAnimationCancel(animation: Animator) {
        val target = target
        when (animationType) {
            0 -> {
                val toggleView = target as ToggleView
                toggleView.isEnabled = true
                toggleView.childView.isEnabled = true
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        val target = target
        when (animationType) {
            1 -> {
                val chipCloseIconAnimHelper = target as AnimationController
                chipCloseIconAnimHelper.finish()
                // Detaching after finish means a later run of the same animator does not call
                // finish a second time.
                animation.removeListener(this)
            }
            2 -> {
                val tintableBackgroundView = target as TintableView
                // The loop runs over a copy of items taken when the animation ended.
                val chips = ArrayList(tintableBackgroundView.items)
                var i3 = 0
                val size = chips.size
                while (i3 < size) {
                    val next = chips[i3]
                    val chip = next as ChipItem
                    val tint = chip.style.tintList
                    // Each chip with a tint list overwrites the previous call, so the last such
                    // chip decides the result; with no tinted chips nothing is set.
                    if (tint != null) {
                        tintableBackgroundView.setTintList(tint)
                    }
                    i3++
                }
            }
            3 -> {
                val hideBottomViewOnScrollBehavior = target as HideBottomViewOnScrollBehavior<*>
                hideBottomViewOnScrollBehavior.h = null
            }
            5 -> {
                val sheetState = target as SheetState
                // Undoes the start branch of type 5, which sets state 2 and stores the animator.
                sheetState.animationState = 0
                sheetState.currentAnimator = null
            }
            6 -> {
                val motionTiming = target as d0_2
                // F_3 is cleared only while it still holds this animator, so a newer animator
                // stored there in the meantime is kept.
                if ((motionTiming.F_3 as ValueAnimator?) == animation) {
                    motionTiming.F_3 = null
                }
            }
            7 -> {
                val scrimUpdateController = target as TranslationHelper
                val rangeHeaderType2 = scrimUpdateController.targetView
                // Both the view's translation and the helper's offset go back to 0, so neither
                // keeps a value from the middle of the animation.
                rangeHeaderType2.setTranslationY(0.0f)
                scrimUpdateController.setOffset(0.0f)
            }
            9 -> {
                val htmlProcessor = target as AnimatedHelper
                htmlProcessor.reset()
                // Resetting and starting again from the end callback makes the animation repeat
                // each time it ends.
                htmlProcessor.animator.start()
            }
            10 -> {
                val headerRenderHelper = target as ExpandableTransformationBehavior
                headerRenderHelper.b = null
            }
            0 -> {
                val toggleView2 = target as ToggleView
                toggleView2.isEnabled = true
                toggleView2.childView.isEnabled = true
            }
            4 -> {
                val bottomSheetBehavior = target as BottomSheetBehavior<*>
                bottomSheetBehavior.J(5)
                val weakReference = bottomSheetBehavior.U
                // The view is held weakly; the check skips the layout request when the reference
                // is unset or the view has been collected.
                if (weakReference != null && weakReference.get() != null) {
                    (bottomSheetBehavior.U.get() as View).requestLayout()
                }
            }
            8 -> {
                val sideSheetBehavior = target as SideSheetBehavior<*>
                sideSheetBehavior.x(5)
                val weakReference2 = sideSheetBehavior.p
                if (weakReference2 != null && weakReference2.get() != null) {
                    (sideSheetBehavior.p.get() as View).requestLayout()
                }
            }
            else -> {
                // Any type without a branch, such as 11, treats the target as a View and sets it
                // GONE, which also frees its layout space.
                val view = target as View
                view.setVisibility(8)
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        val target = target
        val animation2 = animation
        when (animationType) {
            5 -> {
                val sheetState2 = target as SheetState
                // The callback is told first, then the state becomes 2 and the animator is stored
                // for the end branch to clear.
                sheetState2.callback.onStateChanged(0, false)
                sheetState2.animationState = 2
                sheetState2.currentAnimator = animation2
            }
            0 -> {
                val toggleView = target as ToggleView
                toggleView.isEnabled = false
                toggleView.childView.isEnabled = false
            }
            2 -> {
                val tintableBackgroundView = target as TintableView
                val chips = ArrayList(tintableBackgroundView.items)
                var i3 = 0
                val size = chips.size
                while (i3 < size) {
                    val next = chips[i3]
                    val chip = (next as ChipItem)
                    val chipStyle = chip.style
                    val tint = chipStyle.tintList
                    if (tint != null) {
                        // Resolves one colour for the chip's current drawable state, falling back
                        // to the list's default; as at end, the last tinted chip wins.
                        val state = chipStyle.drawableState
                        val deviceColor = tint.getColorForState(state, tint.defaultColor)
                        tintableBackgroundView.setTint(deviceColor)
                    }
                    i3++
                }
            }
            else -> super.onAnimationStart(animation)
        }
    }
}
