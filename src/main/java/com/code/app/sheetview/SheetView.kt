/*
 * Builds the content of a bottom-sheet menu inside a FrameLayout and shows it as a dialog. After
 * inflation, onFinishInflate binds the child containers. The add and set builders then inflate
 * rows, text, dividers, images and radio groups into container, and grouped items carry a tag so
 * that later calls find and extend the same group. showDialog wraps this view in a
 * BottomSheetDialog configured from the flag fields, registers lifecycle and configuration
 * callbacks and stores the dialog, while showConfirmDialog in the companion hosts the view in an
 * AlertDialog instead. dismiss runs the stored listener once before closing, and
 * onDetachedFromWindow unregisters callbacks and drops references, after which the inflating
 * builders return early.
 */
package com.code.app.sheetview

import F1.a_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bumptech.glide.request.RequestOptions
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import app.action.ActionRunnable
import app.handlers.BackKeyListener
import com.bumptech.glide.Glide
import content.ContentParseResult
import androidx.appcompat.app.AppCompatDialog as E_2
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper as d_2
import app.ui.callbacks.SheetPositionMatcher
import sheet.RadioCheckedListener
import app.ui.callbacks.SheetButtonClickListener
import sheet.SheetCallbackListener
import app.ui.callbacks.SheetConfigChangeListener
import sheet.SheetDialogButtonListener
import sheet.SheetLifecycleObserver
import sheet.SheetShowListener
import ui.ViewUtils
import java.util.Locale
import com.code.app.R

class SheetView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Nulled in onDetachedFromWindow; every builder that inflates returns early once it is null,
     * so builders called after detachment add nothing.
     */
    @JvmField
    var inflater: LayoutInflater? = LayoutInflater.from(getContext())
    /**
     * Stored by showDialog and invoked by dismiss with the current dialog and wasCancelled, then
     * cleared; showConfirmDialog sets it to null.
     */
    var dismissListener: ((E_2?, Boolean) -> Unit)? = null
    /**
     * Passed as the second argument to dismissListener when dismiss runs.
     */
    @JvmField
    var wasCancelled = false

    /**
     * Parent for every builder's inflated views, bound in onFinishInflate; while it is null
     * (before inflation, in edit mode or after detachment) the addView calls are skipped through
     * the safe call.
     */
    @JvmField
    var container: ViewGroup? = null
    /**
     * Made visible by setSubtitle; unlike the other child references it is not cleared in
     * onDetachedFromWindow.
     */
    @JvmField
    var subtitleView: TextView? = null
    @JvmField
    var buttonContainer: ViewGroup? = null
    /**
     * Receives the default close button in showDialog and is cleared on detachment.
     */
    @JvmField
    var headerContainer: ViewGroup? = null
    /**
     * Assigned at the end of showDialog or by showConfirmDialog; until then dismiss only runs the
     * listener and closes nothing.
     */
    @JvmField
    var dialog: E_2? = null
    /**
     * Taken from the hosting Activity when a dialog is shown, and used to register and later
     * unregister configCallbacks.
     */
    @JvmField
    var application: Application? = null
    /**
     * Registered with the application in showDialog, then unregistered and nulled in
     * onDetachedFromWindow, so a detached sheet stops receiving configuration callbacks.
     */
    @JvmField
    var configCallbacks: SheetConfigChangeListener? = SheetConfigChangeListener(this)

    /**
     * Like the flags below, read only inside showDialog, so it must be set before the sheet is
     * shown; later changes do not reach an open dialog.
     */
    @JvmField
    var edgeToEdge = true
    /**
     * True sets the behavior's state directly before show; false leaves the initial state to the
     * show listener.
     */
    @JvmField
    var expandOnShow = true
    /** False keeps the sheet open on back and outside taps (rows and buttons still close it). */
    @JvmField
    var cancelable = true
    /** False stops the sheet from being dragged down. */
    @JvmField
    var draggable = true
    /** The header gets a close button unless a caller put its own there (ActionLambda 2). */
    @JvmField
    var showDefaultClose = true

    /**
     * Cleared in onDetachedFromWindow together with the other references.
     */
    @JvmField
    var cancelListener: ((E_2?, Boolean) -> Unit)? = null

    /**
     * Inflates a spacer into container. A height of 0 keeps the layout's own height, and any other
     * value replaces it, so 8f becomes 8 dp converted to pixels through ViewUtils.dpToPx.
     */
    fun addSpacer(heightDp: Float) {
        val inflater = this.inflater ?: return
        // attachToRoot false only borrows container for layout params; the view is added
        // explicitly at the end.
        val view = inflater.inflate(2131558476, container, false) ?: return
        if (heightDp != 0f) {
            val lp = view.layoutParams
            lp.height = ViewUtils.dpToPx(heightDp)
            view.layoutParams = lp
        }
        container?.addView(view)
    }

    /** The spacer and show calls under the names the help sheet and the download sheet use. */
    fun addSpace(heightDp: Float) = addSpacer(heightDp)

    /**
     * The listener is kept as dismissListener and fires from dismiss.
     */
    fun show(listener: ((E_2?, Boolean) -> Unit)?) = showDialog(listener)

    /**
     * Shows the subtitle view and applies only the non-null options. style is combined with the
     * current typeface so the font family stays, color is a color resource id resolved without a
     * theme, and textSize goes through the one-argument setTextSize, which reads the number as sp.
     */
    fun setSubtitle(
        text: String,
        isCaps: Boolean,
        color: Int?,
        textSize: Float?,
        style: Int?
    ) {
        val view = subtitleView
        if (view != null) {
            view.isVisible = true
            view.text = text
            view.isAllCaps = isCaps
            if (style != null) {
                view.setTypeface(view.typeface, style)
            }
            if (color != null) {
                view.setTextColor(view.resources.getColor(color, null))
            }
            textSize?.let { view.setTextSize(it) }
        }
    }

    /**
     * Passes no color, size or style, so those keep the layout's values.
     */
    fun setSubtitleRes(@StringRes textRes: Int, isCaps: Boolean = false) {
        setSubtitle(context.getString(textRes), isCaps, null, null, null)
    }

    /**
     * Adds an untagged full-width row; with no tag, the height, weight and margin arguments of
     * addActionItem are not used.
     */
    fun addLabelItem(@StringRes labelId: Int, icon: Int? = null, isCaps: Boolean = false, gravity: Int? = null, onClickListener: ((View) -> Unit)? = null) {
        addActionItem(context.getString(labelId), icon, isCaps, gravity, null, null, null, null, null, onClickListener)
    }

    /**
     * With a null tag, inflates one full-width row into container. With a tag, finds or creates a
     * row group carrying that tag and adds a weighted item to it, so repeated calls with the same
     * tag build one row. If the icon or title child comes back null, throws NullPointerException
     * naming the missing resource. onCreateCallback gets the finished view after it has been
     * added.
     */
    fun addActionItem(
        text: String,
        icon: Any?,
        isCaps: Boolean,
        gravity: Int?,
        tag: String?,
        height: Int?,
        weight: Float?,
        marginHorizontal: Int?,
        onCreateCallback: ((View) -> Unit)?,
        onClickListener: ((View) -> Unit)?
    ) {
        if (tag == null) {
            val inflater = this.inflater ?: return
            val actionView = inflater.inflate(2131558461, container, false)
            // Tracks which child to name in the exception below; it moves to the title's id once
            // the icon is found.
            var missingId = 2131362249
            val iconView = a_2.f(2131362249, actionView) as AppCompatImageView?
            if (iconView != null) {
                missingId = 2131362723
                val titleView = a_2.f(2131362723, actionView) as TextView?
                if (titleView != null) {
                    val view = actionView as LinearLayout
                    titleView.text = text
                    titleView.isAllCaps = isCaps
                    if (gravity != null) {
                        titleView.gravity = gravity
                    }
                    view.setOnClickListener(SheetButtonClickListener(onClickListener, this, 0))
                    // A non-zero Int is treated as a drawable resource, any other non-null value
                    // is handed to Glide to load, and null hides the icon.
                    if (icon is Int && icon != 0) {
                        iconView.setImageResource(icon)
                    } else if (icon != null) {
                        // Clearing the tint keeps a loaded picture in its own colors instead of
                        // tinted like a resource icon.
                        iconView.imageTintList = null
                        val request = Glide.with(iconView).load(icon)
                        // Glide's shared, auto-locked circle-crop options
                        request.apply(RequestOptions.circleCropTransform()).into(iconView)
                    } else {
                        iconView.visibility = View.GONE
                    }
                    container?.addView(view)
                    onCreateCallback?.invoke(view)
                    return
                }
            }
            throw NullPointerException("Missing required view with ID: " + actionView.resources.getResourceName(missingId))
        } else {
            // The tag is searched anywhere under container, so later calls with the same tag reuse
            // the group the first call created.
            var group = container?.findViewWithTag<ViewGroup>(tag)
            if (group == null) {
                group = inflater?.inflate(2131558463, container, false) as? ViewGroup ?: return
                group.id = View.generateViewId()
                group.tag = tag
                container?.addView(group)
            }
            val inflater = this.inflater ?: return
            val actionView = inflater.inflate(2131558462, group, false)
            var missingId = 2131362250
            val iconView = a_2.f(2131362250, actionView) as AppCompatImageView?
            if (iconView != null) {
                val titleView = a_2.f(2131362724, actionView) as TextView?
                if (titleView != null) {
                    val view = actionView as LinearLayout
                    titleView.text = text
                    titleView.isAllCaps = isCaps
                    view.setOnClickListener(SheetButtonClickListener(onClickListener, this, 1))
                    if (icon is Int && icon != 0) {
                        iconView.setImageResource(icon)
                    } else if (icon != null) {
                        iconView.imageTintList = null
                        val request = Glide.with(iconView).load(icon)
                        // Glide's shared, auto-locked circle-crop options
                        request.apply(RequestOptions.circleCropTransform()).into(iconView)
                    } else {
                        iconView.visibility = View.GONE
                    }
                    // Width 0 lets the weight share the row's width; a null height wraps the
                    // content.
                    val itemParams = LinearLayout.LayoutParams(0, height ?: -2)
                    if (weight != null) {
                        itemParams.weight = weight
                    }
                    // The item joins its row first, so the preceding item sits at count - 2.
                    group.addView(view)
                    // The margin is used in pixels as given, not converted from dp.
                    if (marginHorizontal != null) {
                        val count = group.childCount
                        // While the group holds only the new item, it gets the full margin on
                        // both sides.
                        if (count <= 1) {
                            itemParams.marginStart = marginHorizontal
                            itemParams.marginEnd = marginHorizontal
                        } else {
                            // The preceding item gives up half of the shared margin
                            val previousItem = group.children
                                .withIndex()
                                .filter { SheetPositionMatcher(count).invoke(it.index, it.value) }
                                .firstOrNull()
                                ?.value
                            // Example: with marginHorizontal 16 and a second item, the first
                            // item's end margin drops to 8 and the new item gets 8 at the start
                            // and 16 at the end, so the gap between them is 16, the same as the
                            // outer edges; an odd 15 gives 7 and 7 through integer division.
                            val itemToAdjust = previousItem?.layoutParams as? LinearLayout.LayoutParams
                            // The preceding item's params are changed in place, and the next
                            // layout pass reads them.
                            itemToAdjust?.marginEnd = marginHorizontal / 2
                            itemParams.marginStart = marginHorizontal / 2
                            itemParams.marginEnd = marginHorizontal
                        }
                    }
                    view.layoutParams = itemParams
                    onCreateCallback?.invoke(view)
                    return
                }
                missingId = 2131362724
            }
            throw NullPointerException("Missing required view with ID: " + actionView.resources.getResourceName(missingId))
        }
    }

    /**
     * Inflates a divider row with an optional caption, and isSubtitle picks between the two
     * layouts. The padding arguments are dp and apply to start and end, mapped to physical sides
     * by the default locale's direction. A null or empty text hides the caption but keeps the
     * divider.
     */
    fun addTextWithDivider(
        text: String?,
        isCaps: Boolean,
        isSubtitle: Boolean,
        paddingStart: Float?,
        paddingEnd: Float?,
        textSize: Float?,
        dividerHeight: Float?,
        textColor: Int?,
        style: Int?,
        dividerColor: Int?
    ) {
        val dividerLayout = if (isSubtitle) 2131558467 else 2131558466

        val inflater = this.inflater ?: return
        val view = inflater.inflate(dividerLayout, container, false)
        val item = view as LinearLayout
        var missingId = 2131362073
        val divider = a_2.f(2131362072, view)
        if (divider != null) {
            val textView = a_2.f(2131362073, view) as TextView?
            if (textView != null) {
                container?.addView(item)

                // Direction comes from the default locale, not from this view's resolved
                // layoutDirection.
                val isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
                if (!isRtl) {
                    if (paddingStart != null) {
                        item.setPadding(ViewUtils.dpToPx(paddingStart), item.paddingTop, item.paddingRight, item.paddingBottom)
                    }
                    if (paddingEnd != null) {
                        item.setPadding(item.paddingLeft, item.paddingTop, ViewUtils.dpToPx(paddingEnd), item.paddingBottom)
                    }
                } else {
                    // In RTL, start is the right side: paddingStart 12f lands in the right padding
                    // and paddingEnd in the left.
                    if (paddingStart != null) {
                        item.setPadding(item.paddingLeft, item.paddingTop, ViewUtils.dpToPx(paddingStart), item.paddingBottom)
                    }
                    if (paddingEnd != null) {
                        item.setPadding(ViewUtils.dpToPx(paddingEnd), item.paddingTop, item.paddingRight, item.paddingBottom)
                    }
                }

                if (dividerColor != null) {
                    divider.setBackgroundColor(resources.getColor(dividerColor, null))
                }

                if (dividerHeight != null) {
                    // Reassigning the same params object makes the divider request a new layout
                    // with the changed height.
                    divider.layoutParams.height = ViewUtils.dpToPx(dividerHeight)
                    divider.layoutParams = divider.layoutParams
                }

                if (text != null) {
                    textView.text = text
                    textView.isAllCaps = isCaps

                    if (textSize != null) {
                        textView.setTextSize(textSize)
                    }
                    if (textColor != null) {
                        textView.setTextColor(textView.resources.getColor(textColor, null))
                    }

                    // The caption's end side gets a fixed gap from a dimension resource: the right
                    // side in LTR, the left side in RTL.
                    if (!isRtl) {
                        textView.setPadding(textView.paddingLeft, textView.paddingTop, textView.resources.getDimensionPixelSize(2131165378), textView.paddingBottom)
                    } else {
                        textView.setPadding(textView.resources.getDimensionPixelSize(2131165378), textView.paddingTop, textView.paddingRight, textView.paddingBottom)
                    }
                }
                // Runs even when text was set, so an empty string also hides the caption.
                if (text.isNullOrEmpty()) {
                    textView.visibility = View.GONE
                }
                // style applies to the caption even when it is hidden.
                if (style != null) {
                    textView.setTypeface(textView.typeface, style)
                }
                return
            }
        } else {
            missingId = 2131362072
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * A caps caption over the non-subtitle divider; padding becomes the start padding in dp, and
     * nothing else is overridden.
     */
    fun addHeader(@StringRes titleRes: Int, padding: Float? = null) {
        addTextWithDivider(context.getString(titleRes), true, false, padding, null, null, null, null, null, null)
    }

    fun addImage(@DrawableRes drawableRes: Int) {
        // FIT_START keeps the drawable's aspect ratio and aligns it to the start edge.
        val scaleType = ImageView.ScaleType.FIT_START
        val imageView = inflater?.inflate(2131558472, container, false) as? ImageView ?: return

        container?.addView(imageView)

        imageView.scaleType = scaleType
        imageView.setImageResource(drawableRes)
        imageView.requestLayout()
    }

    /**
     * Adds a radio button to the RadioGroup tagged groupTag and creates that group on first use.
     * Type 0 puts the group straight into container. Any other type uses one shared wrapper tagged
     * "radio_group_multi", inflated from one layout for type 1 and another for other types, and
     * type 3 places groups inside a child of that wrapper. weight and the group's layout params
     * only take effect when the group is created.
     */
    fun addRadioOption(@StringRes labelRes: Int, isChecked: Boolean, groupTag: String, weight: Float = 0.5f, type: Int = 0) {
        val label = context.getString(labelRes)
        var radioGroup: ViewGroup? = container

        if (type != 0) {
            // Every non-zero type shares this single wrapper, so the layout chosen by the first
            // non-zero call stays for the whole sheet.
            radioGroup = radioGroup?.findViewWithTag<ViewGroup>("radio_group_multi")

            if (radioGroup == null) {
                val containerLayout = if (type == 1) 2131558469 else 2131558470
                radioGroup = inflater?.inflate(containerLayout, container, false) as? ViewGroup ?: return
                radioGroup.id = View.generateViewId()
                radioGroup.tag = "radio_group_multi"
                container?.addView(radioGroup)
            }

            if (type == 3) {
                radioGroup = radioGroup.findViewById<View>(2131362194) as ViewGroup
            }
        }

        // The group is searched under container wherever its wrapper put it, so later options with
        // the same tag join it.
        var groupView = container?.findViewWithTag<RadioGroup>(groupTag)
        if (groupView == null) {
            groupView = inflater?.inflate(2131558475, container, false) as? RadioGroup ?: return
            groupView.id = View.generateViewId()
            groupView.tag = groupTag
            groupView.setOnCheckedChangeListener(RadioCheckedListener(this, groupTag))

            // Type 1 groups get width 0 and a weight, so sibling groups divide the width by
            // weight; two groups at the default 0.5 take half each.
            if (type == 1) {
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
                params.weight = weight
                groupView.layoutParams = params
            } else if (type == 3) {
                // Type 3 groups fill their parent in both directions.
                groupView.layoutParams = ViewGroup.LayoutParams(-1, -1)
            }
            radioGroup?.addView(groupView)
        }

        val button = inflater?.inflate(2131558474, groupView, false) as? RadioButton ?: return
        // The string resource id doubles as the button id, so the group reports the label's
        // resource id as its checked id, and labels within one group must differ to keep the ids
        // distinct.
        button.id = labelRes
        button.text = label
        // A button that is already checked becomes the group's checked button when it is added,
        // which unchecks any earlier one.
        button.isChecked = isChecked

        groupView.addView(button)
    }

    /**
     * Adds one text view. Each padding side is given in dp and converted on its own, while the
     * other three sides keep their current values. textSize is set explicitly in sp and textColor
     * is a color resource. A click listener also gives the text the theme's selectable background.
     */
    fun addText(
        text: String,
        isCaps: Boolean,
        gravity: Int?,
        paddingLeft: Float?,
        paddingTop: Float?,
        paddingBottom: Float?,
        paddingRight: Float?,
        textSize: Float?,
        textColor: Int?,
        isSelectable: Boolean,
        onClickListener: ((View) -> Unit)?
    ) {
        val view = inflater?.inflate(2131558477, container, false) as? TextView ?: return
        view.text = text
        view.isAllCaps = isCaps
        view.setTextIsSelectable(isSelectable)
        if (gravity != null) {
            view.gravity = gravity
        }
        if (paddingLeft != null) {
            view.setPadding(ViewUtils.dpToPx(paddingLeft), view.paddingTop, view.paddingRight, view.paddingBottom)
        }
        if (paddingTop != null) {
            view.setPadding(view.paddingLeft, ViewUtils.dpToPx(paddingTop), view.paddingRight, view.paddingBottom)
        }
        if (paddingBottom != null) {
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, ViewUtils.dpToPx(paddingBottom))
        }
        if (paddingRight != null) {
            view.setPadding(view.paddingLeft, view.paddingTop, ViewUtils.dpToPx(paddingRight), view.paddingBottom)
        }
        if (textSize != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        }
        if (textColor != null) {
            view.setTextColor(view.resources.getColor(textColor, null))
        }
        if (onClickListener != null) {
            view.setOnClickListener(SheetButtonClickListener(onClickListener, this, 3))
            val value = TypedValue()
            // resolveRefs true follows the attribute to the drawable resource id that
            // setBackgroundResource needs.
            view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
            view.setBackgroundResource(value.resourceId)
        }
        container?.addView(view)
    }

    /**
     * Left and right padding, size and color stay as laid out, and the text is not selectable.
     */
    fun addTextRes(
        @StringRes textRes: Int,
        isCaps: Boolean = false,
        gravity: Int? = null,
        paddingTop: Float? = null,
        paddingBottom: Float? = null,
        onClickListener: ((View) -> Unit)? = null
    ) {
        addText(context.getString(textRes), isCaps, gravity, null, paddingTop, paddingBottom, null, null, null, false, onClickListener)
    }

    fun dismiss() {
        dismissListener?.invoke(dialog, wasCancelled)
        // Clearing the listener before dialog.dismiss means repeated calls run it at most once.
        dismissListener = null
        dialog?.dismiss()
    }

    /**
     * Builds and shows a BottomSheetDialog whose content is this view. Flags are applied first,
     * then the default close button is added once and the view is set as content. The host's
     * lifecycle and the application's component callbacks are wired next, and the dialog is stored
     * only at the end.
     */
    fun showDialog(listener: ((E_2?, Boolean) -> Unit)?) {
        // A finishing Activity returns before anything is stored or created.
        if (context is Activity) {
            if ((context as Activity).isFinishing) return
        }

        application = (context as Activity).application
        dismissListener = listener

        val dialog = BottomSheetDialog(context, 2132017170)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.behavior.isDraggable = draggable
        dialog.supportRequestWindowFeature(1)
        // Edge-to-edge follows the theme's enableEdgeToEdge, which the dialog reads itself.
        dialog.dismissWithAnimation = true
        // Key events, including back, go to BackKeyListener, which is given the dialog.
        dialog.setOnKeyListener(BackKeyListener(dialog, 1))
        if (showDefaultClose) {
            val close = inflater?.inflate(R.layout.button_sheet_top_right_menu, headerContainer, false) as? ImageView
            if (close != null) {
                close.setImageResource(R.drawable.ic_close_outline_24dp)
                close.setOnClickListener(SheetButtonClickListener(null, this, 2))
                headerContainer?.addView(close)
                // Switching the flag off after adding the button means showing the same sheet
                // again does not add a second close button.
                showDefaultClose = false
            }
        }
        dialog.setContentView(this)

        // Unwrap theme wrappers to reach the hosting component
        val dialogContext = dialog.context
        // When the dialog's context is a theme wrapper of either kind, one level is unwrapped to
        // reach the host; any other context is used as it is.
        val contextToUse: Context? = if (dialogContext is Activity) {
            dialog.context
        } else if (dialogContext is d_2) {
            val cw = dialog.context as? d_2
            cw?.baseContext
        } else if (dialogContext !is ContextThemeWrapper) {
            dialog.context
        } else {
            val cw = dialog.context as? ContextThemeWrapper
            cw?.baseContext
        }

        val lifecycleObserver = SheetLifecycleObserver(contextToUse, dialog)
        // The observer is attached only when the host is an AppCompatActivity; otherwise it is
        // created but not registered.
        if (contextToUse is AppCompatActivity) {
            val owner = contextToUse as? AppCompatActivity
            val lifecycle = owner?.lifecycle
            if (lifecycle != null) {
                lifecycle.addObserver(lifecycleObserver)
            }
        }

        dialog.setOnDismissListener(SheetCallbackListener(this, 1))

        if (!expandOnShow) {
            dialog.setOnShowListener(SheetShowListener(this, dialog))
        } else {
            val stateToSet = if (expandOnShow) 3 else 6
            dialog.behavior.state = stateToSet
        }

        // The window adjustments below run after show, on the window the dialog has created.
        dialog.show()

        val config = resources.configuration
        // A runnable with this sheet is posted on the main looper and runs 30 ms after show.
        Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(this, 6), 30L)

        val callbacks = configCallbacks
        // Registration happens on every showDialog; onDetachedFromWindow undoes it.
        if (callbacks != null) {
            application?.registerComponentCallbacks(callbacks)
        }

        // Adds a window flag, applies ViewUtils edge-to-edge, then clears the padding and
        // fitsSystemWindows on the parent of a view looked up by id, so that parent no longer pads
        // itself for system-bar insets.
        if (edgeToEdge) {
            val window = dialog.window
            if (window != null) {
                val attributes = window.attributes
                attributes.flags = attributes.flags or 0x200
                window.attributes = attributes
                ViewUtils.applyEdgeToEdge(window)
                ViewUtils.applyEdgeToEdge(window)
            }

            val bottomSheetLayout = dialog.findViewById<ViewGroup>(2131362039)
            if (bottomSheetLayout != null) {
                val listParent = bottomSheetLayout.parent as? ViewGroup
                if (listParent != null) {
                    listParent.setPadding(0, 0, 0, 0)
                    listParent.fitsSystemWindows = false
                }
            }
        }
        // Stored last, so a dismiss call made before this point finds no dialog to close.
        this.dialog = dialog
    }

    /**
     * Binds the child references once the layout is inflated; in edit mode they stay null, so the
     * builders add nothing.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) return
        container = findViewById(2131362030)
        val titleView = findViewById<ImageView>(2131362255)
        subtitleView = findViewById(2131362712)
        buttonContainer = findViewById(2131362571)
        headerContainer = findViewById(2131361846)
        val scrollContainer = findViewById<NestedScrollView>(2131362549)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Failures while removing children are swallowed so that the cleanup below still runs.
        runCatching {
            removeAllViews()
        }

        val callbacks = configCallbacks
        if (callbacks != null) {
            application?.unregisterComponentCallbacks(callbacks)
        }
        configCallbacks = null

        dialog = null
        cancelListener = null
        application = null
        container = null
        headerContainer = null
        inflater = null
    }

    companion object {
        @JvmField
        val DEFAULT_STYLE = 0

        // The builders as the list screen calls them: the sheet first and, last, the Kotlin
        // default-argument mask, which is ignored since every argument is given.
        @JvmStatic
        fun addActionItem(view: SheetView, @StringRes labelId: Int, icon: Int?, isCaps: Boolean, gravity: Int?, onClickListener: ((View) -> Unit)?, mask: Int) =
            view.addLabelItem(labelId, icon, isCaps, gravity, onClickListener)

        @JvmStatic
        fun setSubtitleRes(view: SheetView, @StringRes textRes: Int, isCaps: Boolean, mask: Int) = view.setSubtitleRes(textRes, isCaps)

        @JvmStatic
        fun addHeader(view: SheetView, @StringRes titleRes: Int, padding: Float?, mask: Int) = view.addHeader(titleRes, padding)

        @JvmStatic
        fun addRadioOption(view: SheetView, @StringRes labelRes: Int, isChecked: Boolean, groupTag: String, weight: Float, type: Int, mask: Int) =
            view.addRadioOption(labelRes, isChecked, groupTag, weight, type)

        /**
         * Despite the name, this sets the subtitle, exactly as setSubtitleRes does.
         */
        @JvmStatic
        fun addTitle(view: SheetView, @StringRes textRes: Int, isCaps: Boolean, mask: Int) = view.setSubtitleRes(textRes, isCaps)

        /**
         * Same as addHeader.
         */
        @JvmStatic
        fun addHeading(view: SheetView, @StringRes titleRes: Int, padding: Float?, mask: Int) = view.addHeader(titleRes, padding)

        @JvmStatic
        fun addText(view: SheetView, @StringRes textRes: Int, isCaps: Boolean, gravity: Int?, paddingTop: Float?, paddingBottom: Float?, onClickListener: ((View) -> Unit)?, mask: Int) =
            view.addTextRes(textRes, isCaps, gravity, paddingTop, paddingBottom, onClickListener)

        @JvmStatic
        fun addImage(view: SheetView, @DrawableRes drawableRes: Int) = view.addImage(drawableRes)

        /**
         * Same as addLabelItem, as is addActionItem above.
         */
        @JvmStatic
        fun addButton(view: SheetView, @StringRes labelId: Int, icon: Int?, isCaps: Boolean, gravity: Int?, onClickListener: ((View) -> Unit)?, mask: Int) =
            view.addLabelItem(labelId, icon, isCaps, gravity, onClickListener)

        @JvmStatic
        fun addLabelItem(view: SheetView, @StringRes labelId: Int, icon: Int?, isCaps: Boolean, gravity: Int?, onClickListener: ((View) -> Unit)?, mask: Int) =
            view.addLabelItem(labelId, icon, isCaps, gravity, onClickListener)

        /**
         * Hosts the sheet in an AlertDialog instead of a bottom sheet. It uses the same
         * finishing-Activity guard, sets no dismiss listener, labels the positive button with
         * result.text and stores the shown dialog on the sheet. Flags such as cancelable,
         * draggable and edgeToEdge are not read on this path.
         */
        @JvmStatic
        fun showConfirmDialog(view: SheetView, result: ContentParseResult) {
            if (view.context is Activity) {
                if ((view.context as Activity).isFinishing) return
            }

            view.application = (view.context as Activity).application
            view.dismissListener = null

            val dialogBuilder = AlertDialog.Builder(view.context, 2132017165)
            val completeListener = BackKeyListener(view, 2)
            dialogBuilder.setOnKeyListener(completeListener)
            val buttonText = result.text as CharSequence
            val buttonListener = SheetDialogButtonListener(result, 0)
            dialogBuilder.setPositiveButton(buttonText, buttonListener)
            val viewBuilder = dialogBuilder.setView(view)
            val dismissCallback = SheetCallbackListener(view, 0)
            viewBuilder.setOnDismissListener(dismissCallback)
            view.dialog = viewBuilder.show()

            val container = view.container
            if (container != null) {
                // Only the container's bottom padding is removed; the other sides stay as laid
                // out.
                container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, 0)
            }
        }
    }
}
