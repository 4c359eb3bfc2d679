/*
 * Handles three kinds of clicks through five untyped slots, cast differently for each kind. Kind 0
 * opens the helper's picker for a path and dismisses the dialog. Kind 1 submits the download input
 * or shows a prompt. Any other kind applies the chosen track to a player.
 */
package com.code.app.safhelper

import android.app.Dialog
import android.view.ContextThemeWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.code.app.view.download.DownloadInputPresenter
import com.google.android.exoplayer2.Player
import com.google.common.collect.ImmutableList
import kotlin.jvm.internal.Ref
import com.google.android.exoplayer2.source.TrackGroup
import playerui.TrackItem
import playerui.TrackListAdapter
import app.downloader.dao.RequestDaoLambda
import app.alerts.DialogHelper
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride

/** Click handler for the storage picker dialog, the download input dialog and the track selection list. */
class SafDialogClickListener(
    val owner: Any?,
    val target: Any?,
    val extra: Any?,
    val holder: Any?,
    val kind: Int,
) : View.OnClickListener {

    /**
     * This fixes the kind at 1 and swaps the order: the activity becomes `target` and the
     * presenter `extra`, matching the casts for kind 1.
     */
    constructor(
        shown: Ref.BooleanRef,
        presenter: DownloadInputPresenter,
        activity: FragmentActivity,
        fileName: Ref.ObjectRef<*>,
    ) : this(shown, activity, presenter, fileName, 1)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (owner as SafFileHelper).launchPicker(target as FragmentActivity, extra as String)
                (holder as Dialog).dismiss()
            }
            1 -> {
                val shown = owner as Ref.BooleanRef
                val activity = target as FragmentActivity
                val presenter = extra as DownloadInputPresenter
                // While the flag is false, the file name in the ObjectRef is read at click time
                // and submitted. Once it is set, a themed dialog is shown instead.
                if (!shown.element) {
                    presenter.submit(activity, (holder as Ref.ObjectRef<*>).element as String)
                } else {
                    DialogHelper.show(ContextThemeWrapper(activity, 2132017165), null, RequestDaoLambda(14, presenter, shown))
                }
            }
            else -> {
                val adapter = owner as TrackListAdapter
                val player = target as Player
                // 29: command for changing the track selection parameters
                if (player.isCommandAvailable(29)) {
                    val builder = player.trackSelectionParameters.buildUpon()
                    val track = holder as TrackItem
                    val indices = ImmutableList.of(track.trackIndex)
                    val group = extra as TrackGroup
                    // The override for this group is replaced with only the chosen track index,
                    // and its track type is re-enabled in case it was off. The rebuilt parameters
                    // are then written back to the player.
                    player.trackSelectionParameters = builder.setOverrideForType(TrackSelectionOverride(group, indices)).setTrackTypeDisabled(track.tracksGroup.mediaTrackGroup.type, false).build()
                    val label = track.trackName
                    when (adapter.kind) {
                        // Only adapter kind 0 writes the track name into subtext 1; the settings
                        // window closes for every kind.
                        0 -> adapter.controlView.settingsAdapter.subtexts[1] = label
                        else -> {}
                    }
                    adapter.hostView.settingsWindow.dismiss()
                }
            }
        }
    }
}
