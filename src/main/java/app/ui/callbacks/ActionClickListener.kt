/*
 * Routes clicks for many unrelated views through one listener. The kind fixed at construction
 * picks a branch in onClick, and that branch casts the target to the type it expects and acts on
 * it. A target of any other type makes the cast throw ClassCastException on click. Kind 17, and
 * any value without its own branch, falls through to the play/pause animation case.
 */
package app.ui.callbacks

import android.text.method.PasswordTransformationMethod
import android.view.View
import app.header.HeaderText
import app.input.AnimatedHelper
import app.input.ClearTextDelegate
import app.input.PasswordToggleDelegate
import app.media.MediaItem
import app.playerui.ControlPanelView
import app.playerui.PlayPauseAnimator
import app.playerui.SettingsItemViewHolder
import app.playerui.TrackOptionListener
import app.dialogs.DialogHolder
import app.widget.HeaderView
import com.code.app.R
import com.code.app.sheetview.BottomDialogExitConfirmation
import com.code.app.view.base.BaseFragment
import com.code.app.view.main.player.PlayerControlView
import com.code.app.view.main.reward.CongratulationFragment
import com.code.app.view.main.reward.RewardManager
import com.code.app.view.main.reward.RewardProfileFragment
import com.code.app.view.main.reward.RewardProfileViewModelProvider
import com.code.app.view.more.MoreTabFragment
import io.reactivex.rxjava3.internal.operators.observable.h_2

class ActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    /**
     * Fixes kind 9, and the header text is not kept.
     */
    constructor(headerView: HeaderView, headerText: HeaderText) : this(headerView, 9)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The exit button closes the app: every activity of its task.
                var context = (target as BottomDialogExitConfirmation).context
                // Unwraps ContextWrapper layers until an Activity is reached; if the chain ends
                // without one, the as? cast yields null and the click does nothing.
                while (context is android.content.ContextWrapper && context !is android.app.Activity) context = context.baseContext
                (context as? android.app.Activity)?.finishAffinity()
            }
            1 -> {
                (target as BaseFragment).popBackStackIfNeeded()
            }
            2 -> {
                (target as Function0<*>).invoke()
                try {
                    DialogHolder.activeDialog?.cancel()
                } catch (e: Throwable) {
                    h_2.l()
                }
                DialogHolder.activeDialog = null
            }
            3 -> {
                // Each item keeps its own flag.
                val item = target as MediaItem
                item.isSelected = !item.isSelected
                item.refresh()
            }
            4 -> {
                val playerControlView = target as PlayerControlView
                // The player is released before its container is hidden; 8 is View.GONE, so the
                // container also stops taking layout space.
                playerControlView.playerManager.releaseCurrentPlayer()
                (playerControlView.parent as View).visibility = 8
            }
            5 -> {
                (target as MoreTabFragment).popBackStackIfNeeded()
            }
            6 -> {
                (target as CongratulationFragment).popBackStackIfNeeded()
            }
            7 -> {
                val rewardManager = ((target as RewardProfileFragment).rewardManagerProvider.get() as RewardManager)
                // The ad is requested against the fragment's activity, passing a provider built
                // around the fragment with kind 1.
                rewardManager.requestAd(target.requireActivity(), RewardProfileViewModelProvider(target, 1))
            }
            8 -> {
                (target as com.google.android.material.datepicker.k_2).h()
            }
            9 -> {
                (target as HeaderView).handleClick(1)
            }
            10 -> {
                val delegate = target as ClearTextDelegate
                // With no edit text attached the click is ignored; otherwise the text is cleared
                // and the end icon is redrawn to match.
                if (delegate.editText != null) {
                    delegate.editText?.text?.clear()
                    delegate.refreshEndIcon()
                }
            }
            11 -> {
                (target as AnimatedHelper).onIconClicked()
            }
            12 -> {
                val passwordDelegate = target as PasswordToggleDelegate
                if (passwordDelegate.editText != null) {
                    // The cursor end is read before the transformation method is swapped, because
                    // the swap can move it; a value of -1 (no selection) is not restored.
                    val selectionEnd = passwordDelegate.editText?.selectionEnd
                    // Toggles between masked and plain: a password transformation is removed, and
                    // anything else, including none, becomes masked.
                    if (passwordDelegate.editText?.transformationMethod is PasswordTransformationMethod) {
                        passwordDelegate.editText?.transformationMethod = null
                    } else {
                        passwordDelegate.editText?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd != null && selectionEnd >= 0) {
                        passwordDelegate.editText?.setSelection(selectionEnd)
                    }
                    passwordDelegate.refreshEndIcon()
                }
            }
            13 -> {
                ControlPanelView.handleSettingsClick(target as ControlPanelView)
            }
            14 -> {
                val panel = (target as TrackOptionListener).panel
                val player = panel.player
                // Unless a player is set and may take track selection parameters (command 29),
                // nothing changes and the settings window stays open.
                if (player != null && player.isCommandAvailable(29)) {
                    val trackSelectionParams = player.trackSelectionParameters
                    // Clears manual overrides for track type 1 and re-enables that type, so the
                    // player picks the track itself; subtitle slot 1 in the settings list is
                    // relabelled with the auto text to match.
                    panel.player?.trackSelectionParameters = trackSelectionParams.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build()
                    panel.settingsAdapter.subtitles[1] = panel.resources.getString(R.string.setting_auto)
                    panel.settingsWindow.dismiss()
                }
            }
            15 -> {
                val holder = target as SettingsItemViewHolder
                val position = holder.itemPosition()
                val panel = holder.panel
                val anchorView = panel.anchorView
                // Row 0 opens the speed page and row 1 the track page, both anchored at the
                // panel's anchor view; any other row just closes the window.
                if (position == 0) {
                    panel.displaySettingsPage(panel.playbackSpeedAdapter, anchorView)
                } else if (position == 1) {
                    panel.displaySettingsPage(panel.trackSelectionAdapter, anchorView)
                } else {
                    panel.settingsWindow.dismiss()
                }
            }
            16 -> {
                val panel = (target as TrackOptionListener).panel
                val player = panel.player
                if (player != null && player.isCommandAvailable(29)) {
                    val trackSelectionParams = player.trackSelectionParameters
                    // Drops overrides for track type 3 and ignores every selection flag except the
                    // forced one, so only that flag still affects selection for this type.
                    panel.player?.trackSelectionParameters = trackSelectionParams.buildUpon().clearOverridesOfType(3)
                        .setIgnoredTextSelectionFlags(com.google.android.exoplayer2.C.SELECTION_FLAG_FORCED.inv()).build()
                    panel.settingsWindow.dismiss()
                }
            }
            else -> {
                (target as PlayPauseAnimator).cancelAnimations()
                // Running animations are cancelled first so play and pause do not overlap; a view
                // with neither id only gets the cancel.
                if (view.id == R.id.play_button) {
                    target.playAnimation.start()
                } else if (view.id == R.id.pause_button) {
                    target.pauseAnimation.start()
                }
            }
        }
    }
}
