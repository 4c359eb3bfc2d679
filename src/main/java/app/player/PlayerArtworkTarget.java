/*
 * A Glide target that loads a 500×500 bitmap and sets it as default artwork on player views. It
 * does so only if the player is still on the item the load was started for.
 */
package app.player;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import model.AudioItem;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class PlayerArtworkTarget extends CustomTarget<Bitmap> {
    public final int expectedIndex;
    public final MediaPlayerManager player;
    public final PlayerViewController artworkHolder;

    public PlayerArtworkTarget(int expectedIndex, MediaPlayerManager player,
                               PlayerViewController artworkHolder, AudioItem _source) {
        super(500, 500);
        this.expectedIndex = expectedIndex;
        this.player = player;
        this.artworkHolder = artworkHolder;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) resource;
        int currentIndex = player.getCurrentIndex();
        // Stale results are dropped. This happens when the current index has changed, for example
        // expectedIndex 3 while the player is on 4, or when the ExoPlayer is gone.
        if (expectedIndex != currentIndex || player.exoPlayer == null) return;

        BitmapDrawable artwork = new BitmapDrawable(player.context.getResources(), bitmap);
        // A given controller gets the artwork alone. With none given, every controller in
        // playerViewSwitchers gets the same drawable, skipping any whose view is null.
        if (artworkHolder != null) {
            StyledPlayerView view = artworkHolder.playerView;
            if (view != null) {
                view.setDefaultArtwork(artwork);
            }
        } else {
            for (PlayerViewController holder : (ConcurrentLinkedQueue<PlayerViewController>) player.playerViewSwitchers) {
                StyledPlayerView view = holder.playerView;
                if (view != null) {
                    view.setDefaultArtwork(artwork);
                }
            }
        }
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
