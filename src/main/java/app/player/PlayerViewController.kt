/*
 * Shows the optional player view and attaches the player to it, or hides it without detaching; a
 * null view makes both calls no-ops.
 */
package app.player

import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.Player

class PlayerViewController(
    @JvmField val playerView: StyledPlayerView?
) {

    fun updatePlayerView(hideView: Boolean, player: Player) {
        if (!hideView) {
            playerView?.setVisibility(0)
            playerView?.setPlayer(player)
        } else {
            playerView?.setVisibility(8)
        }
    }
}
