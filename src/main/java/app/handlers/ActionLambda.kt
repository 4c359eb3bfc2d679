/*
 * Runs one-argument callbacks, with the branch picked by the kind number fixed at construction.
 * invoke casts the stored target and the argument to the types that branch expects, then acts on
 * them. The branches sync a media viewer with a newly paged list position, add a close button to a
 * sheet, fill alert builders, validate a text field, assign a database handle, toggle banner
 * visibility and open settings. Kinds 1, 5, 6, 8 and 14 return the value their call gives, and any
 * other listed kind returns Unit. An unlisted kind turns the argument into a string. A target or
 * argument of the wrong type for its kind throws at the cast.
 */
package app.handlers

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.action.MediaViewerController
import app.db.DatabaseHolder
import app.dialog.AlertBuilder
import ui.ItemViewHolder as BaseViewHolder
import app.ui.Navigator
import app.model.DownloadItem
import app.preview.PreviewPageListener
import app.sqlite.DbHandle
import app.task.TaskCallable
import app.toggle.ToggleHandler
import app.ui.callbacks.IndexedPredicate
import app.ui.callbacks.SheetButtonClickListener
import app.util.HeaderMap
import app.viewer.MediaViewerHolder
import com.quatera.lib.DefaultBannerAdDisplayView
import com.code.app.R
import com.code.app.sheetview.SheetView
import com.code.app.view.download.DownloadInputPresenter
import com.code.app.view.download.DownloadListFragment
import com.code.app.view.main.reward.RewardProfileFragment
import com.code.app.view.more.settings.SettingsActivity

/**
 * target is whatever object the chosen kind acts on, and kind selects the branch for the whole
 * life of the instance.
 */
class ActionLambda(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {

        return when (kind) {

            // Kind 0: p1 is the page index the viewer moved to. The DownloadItem at that index
            // gives the header its title, and the list row at that index supplies the image passed
            // to updateTransitionImage.
            0 -> {

                val position = p1 as Int

                (((target as MediaViewerFragment).builderData as MediaViewerHolder)
                    .imageChangeListener as PreviewPageListener?
                )?.let { adapter ->

                    val item =
                        (adapter.items as ArrayList<*>)[position] as DownloadItem

                    val header =
                        adapter.overlay as HeaderMap

                    (header.container as ConstraintLayout).visibility =
                        View.GONE

                    (header.titleView as TextView).text =
                        item.title

                    val fragment = adapter.fragment as DownloadListFragment

                    // When no viewer is open, there is no transition image to update.
                    if (fragment.imageViewer != null) {

                        // findViewHolderForAdapterPosition returns null when that row is not laid
                        // out, for example when it is scrolled off screen, and the is-check below
                        // then skips the update.
                        val viewHolder =
                            (fragment.binding.recyclerView as RecyclerView)
                                .findViewHolderForAdapterPosition(position)

                        if (viewHolder is BaseViewHolder) {

                            val imageView =
                                viewHolder.findView(
                                    R.id.image_view_preview_image,
                                ) as ImageView?

                            if (imageView != null) {
                                fragment.imageViewer?.let { viewer ->
                                    ((viewer.dialog as MediaViewerFragment)
                                        .viewerView as MediaViewerController)
                                        .updateTransitionImage(imageView)
                                }
                            }
                        }
                    }
                }

                Unit
            }

            // Kind 1: the argument must be an Int, and the result of the call is returned
            // unchanged.
            1 -> {

                val index = p1 as Int

                (target as Pa.f_2).b(index)

            }

            // Kind 2: p1 is the sheet being built and target is its content view. The view goes
            // into the sheet's container, and a close button is placed in the header instead of
            // the sheet's default one.
            2 -> {

                val sheet = p1 as SheetView

                val view = target as View

                // With a null container the view is not added, and the branch still goes on to
                // build the button.
                sheet.container?.addView(view)

                // Inflated against headerContainer without attaching, so the button gets that
                // parent's layout params.
                val button =
                    (sheet.inflater
                        ?.inflate(
                            R.layout.button_sheet_top_right_menu,
                            sheet.headerContainer,
                            false,
                        ) as ImageButton)
                        .apply {

                            setImageResource(
                                R.drawable.ic_close_outline_24dp,
                            )

                            setOnClickListener(
                                SheetButtonClickListener(
                                    null,
                                    sheet,
                                    2,
                                ),
                            )
                        }

                sheet.headerContainer?.addView(button)

                // This cast holds only when headerContainer produces LinearLayout params.
                val params =
                    button.layoutParams as LinearLayout.LayoutParams

                params.gravity =
                    Gravity.CENTER_VERTICAL

                // Assigning the params back requests a new layout, so the changed gravity takes
                // effect.
                button.layoutParams =
                    params

                // Turned off so the sheet does not also show its own close control next to the
                // added button.
                sheet.showDefaultClose = false

                Unit
            }

            // Kind 3: fills an error alert from the Exception in target. An exception whose
            // message is null falls back to the fixed billing text.
            3 -> {

                (p1 as AlertBuilder).apply {

                    title =
                        "Error"

                    message =
                        (target as Exception)
                            .message
                            ?: "Billing service is not ready for this product!"
                }

                Unit
            }

            // Kind 4: target is the settings fragment, used only to format the string resource.
            // The OK button gets null as its click handler.
            4 -> {

                (p1 as AlertBuilder).apply {

                    // A success message: no "Error" title over it.
                    val msg =
                        target as SettingsActivity.SettingsFragment

                    message =
                        msg.getString(
                            R.string
                                .message_reset_download_info_succeed,
                            "Pinterest",
                        )

                    positiveButton(
                        R.string.action_ok,
                        null,
                    )
                }

                Unit
            }

            // Kind 5: validates a text value, and only an empty string fails. On failure the
            // activity and the empty-field message id are passed to p. The Boolean is returned, so
            // "" gives false and " " gives true, because blanks count as content.
            5 -> {

                val value = p1 as String

                val valid = value.isNotEmpty()

                if (!valid) {

                    androidx.work.impl.r_2.p(
                        target as androidx.fragment.app.FragmentActivity,
                        R.string
                            .message_validate_empty_field,
                    )
                }

                valid
            }

            // Kind 6: returns whatever the callable returns.
            6 -> {

                (target as TaskCallable).call()

            }

            // Kind 7: stores the DbHandle argument into the holder's database field.
            7 -> {

                (target as DatabaseHolder
                ).database = p1 as DbHandle

                Unit
            }

            8 -> {

                (target as androidx.room.E_2)
                    .g(
                        p1 as androidx.room.a_2,
                    )

            }

            // Kind 9: the Boolean argument decides banner visibility.
            9 -> {

                (target as DefaultBannerAdDisplayView)
                    .setAdVisible(
                        p1 as Boolean,
                    )

                Unit
            }

            // Kind 10: opens settings from the navigator's context. FLAG_ACTIVITY_NEW_TASK is
            // added because startActivity from a context that is not an Activity throws without
            // it.
            10 -> {

                val navigator =
                    (target as DownloadInputPresenter)
                        .navigator
                        .get() as Navigator

                val activity = navigator.context

                val intent =
                    Intent(
                        activity,
                        SettingsActivity::class.java,
                    )

                intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK,
                )

                activity.startActivity(
                    intent,
                )

                Unit
            }

            11 -> {

                (p1 as AlertBuilder).apply {

                    // The list-input dialog shows only its list, no unrelated title or message.
                    // Not cancelable, so back presses and outside taps do not close it.
                    cancelable =
                        false

                    // The dialog body is the ConstraintLayout read from the target, so the
                    // dialog's content comes entirely from it.
                    customView =
                        (target as androidx.lifecycle.d0_2).e as ConstraintLayout

                    positiveButton(
                        2131951680,
                        null,
                    )
                }

                Unit
            }

            // Kind 12: ignores p1 and asks the reward fragment to refresh.
            12 -> {

                (target as RewardProfileFragment)
                    .refreshProfile()

                Unit
            }

            // Kind 13: forwards the Boolean argument to the toggle handler.
            13 -> {

                (target as ToggleHandler)
                    .onChanged(
                        p1 as Boolean,
                    )

                Unit
            }

            // Kind 14: passes fields a and b of the entry to the IndexedPredicate and returns its
            // answer cast to Boolean.
            14 -> {

                val entry =
                    p1 as va.u_2

                (target as IndexedPredicate)
                    .invoke(
                        entry.a,
                        entry.b,
                    ) as Boolean
            }

            else -> {

                // The fallback formats one element of a collection. An element that is the
                // collection itself prints a placeholder instead of recursing into its own
                // toString, and a null element gives "null".
                if (p1 === target) {
                    "(this Collection)"
                } else {
                    p1.toString()
                }
            }
        }
    }
}
