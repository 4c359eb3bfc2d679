/*
 * Binds the StyledPlayerView inside this layout to the app-wide MediaPlayerManager from
 * AppGlobals, routes its playback buttons through the manager and updates the time labels while
 * the user scrubs. onFinishInflate does the first registration of the manager listener, the
 * PlayerViewController and the time-bar listener. onDetachedFromWindow undoes that registration
 * and stops the progress timer, and onAttachedToWindow redoes it only after such a detach. In edit
 * mode none of this runs.
 */
package com.code.app.view.main.player

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.callbacks.ActionClickListener
import com.code.app.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.RepeatModeUtil
import com.google.android.gms.internal.play_billing.z_2
import app.player.AppGlobals
import player.ManagerListener
import app.player.MediaPlayerManager
import app.player.PlayerViewController

class PlayerControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
): LinearLayout(context, attrs) {

    lateinit var playerView: StyledPlayerView
    lateinit var playerManager: MediaPlayerManager
    var playerListener: PlayerViewController? = null
    var isReady: Boolean = false
    /**
     * Set only by a detach outside edit mode, so the first attach, which follows onFinishInflate,
     * does not register a second time.
     */
    private var detached = false

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            playerView.findViewById<DefaultTimeBar>(R.id.exo_progress)?.removeListener(timeBarListener)
            playerManager.removeListener(managerListener)
            playerManager.stopProgressTimer()
            // Removing the same PlayerViewController instance that was added lets a later attach
            // re-add it.
            playerListener?.let { playerManager.removePlayerView(it)}
            detached = true
        }
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!detached) return
        detached = false
        playerView.findViewById<DefaultTimeBar>(R.id.exo_progress)?.addListener(timeBarListener)
        playerManager.addListener(managerListener)
        playerListener?.let { playerManager.addPlayerView(it) }
        playerManager.startProgressTimer()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode)
            return
        playerView = findViewById(R.id.player_view)
        playerView.setControllerHideOnTouch(false)
        playerView.findViewById<TextView>(R.id.exo_title).apply {
            // A selected TextView is what lets a marquee-ellipsized title scroll.
            isSelected = true
            isEnabled =true
        }
        playerView.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_WHEN_PLAYING)
        playerView.showController()
        playerManager = (AppGlobals.getInstance(context))
        playerManager.addListener(managerListener)
        playerListener = PlayerViewController(playerView).apply {
            playerManager.addPlayerView(this)
        }
        playerView.findViewById<DefaultTimeBar>(R.id.exo_progress).addListener(timeBarListener)
        playerView.findViewById<ImageButton>(R.id.exo_settings).setOnClickListener(ActionClickListener(this, 4))
        // Play/pause, previous/next and repeat all go through the manager: its fades, its listeners.
        playerView.findViewById<ImageButton>(R.id.exo_play_pause).setOnClickListener {
            if (playerManager.isPlaying()) playerManager.pause() else playerManager.play()
        }
        playerView.findViewById<ImageButton>(R.id.exo_prev).setOnClickListener { playerManager.skipToPrevious() }
        playerView.findViewById<ImageButton>(R.id.exo_next).setOnClickListener { playerManager.skipToNext() }
        playerView.findViewById<ImageButton>(R.id.exo_repeat_toggle).setOnClickListener {
            // Nothing happens while the manager has no player.
            val player = playerManager.exoPlayer ?: return@setOnClickListener
            // With both toggle flags, the mode cycles off, one, all, off. For example, from
            // REPEAT_MODE_ONE the next mode is REPEAT_MODE_ALL, which goes through setRepeatAll
            // instead of being set on the player directly.
            val next = RepeatModeUtil.getNextRepeatMode(player.repeatMode, RepeatModeUtil.REPEAT_TOGGLE_MODE_ONE or RepeatModeUtil.REPEAT_TOGGLE_MODE_ALL)
            if (next == Player.REPEAT_MODE_ALL) playerManager.setRepeatAll() else player.repeatMode = next
        }
    }

    /**
     * Kept in a field so add and remove get the same instance; it overrides no members. Property
     * initializers run in the constructor, so both listeners exist before onFinishInflate uses
     * them.
     */
    val managerListener = object: ManagerListener {
    }

    val timeBarListener = object: TimeBar.OnScrubListener {
        override fun onScrubStart(timeBar: TimeBar, position: Long) {
        }

        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            // The labels follow the scrubbed position, not the player's current one.
            updateTimeLabels(this@PlayerControlView, position, playerManager.duration)
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            updateTimeLabels(this@PlayerControlView, position, playerManager.duration)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        // Shows the position and fills in the duration while it is still unknown
        @JvmStatic
        fun updateTimeLabels(view: PlayerControlView, positionMs: Long, durationMs: Long) {
            view.playerView.findViewById<TextView>(R.id.exo_position)?.text = z_2.k(positionMs)
            val durationView = view.playerView.findViewById<TextView>(R.id.exo_duration)
            // With the label at "00:00", a durationMs of 0 leaves it and 185000 writes it. Once
            // the text differs from "00:00", later calls leave it alone.
            if (durationView != null && durationView.text == "00:00" && durationMs > 0)
                durationView.text = z_2.k(durationMs)
        }
    }
}
