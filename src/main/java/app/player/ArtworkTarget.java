/*
 * A Glide target that hands loaded artwork to a media notification and records which artwork
 * source the bitmap came from. On success, and on failure when fallback art exists, it writes a
 * (source key, bitmap) pair into the shared ContentParseResult before calling the notification
 * callback. The holder therefore already names the shown bitmap when the callback runs.
 */
package app.player;

import app.artwork.ArtworkSource;
import app.content.ContentParseResult;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.Pair;

/**
 * Loads artwork at 500×500. The bitmap is stored paired with the source key and handed to the
 * notification through its BitmapCallback.
 */
public final class ArtworkTarget extends CustomTarget {
    public final ContentParseResult bitmapHolder;
    public final ArtworkSource artworkSource;
    public final PlayerNotificationManager.BitmapCallback notifier;
    public final MediaPlayerManager player;

    public ArtworkTarget(ContentParseResult bitmapHolder, ArtworkSource artworkSource, PlayerNotificationManager.BitmapCallback notifier,
                         MediaPlayerManager player) {
        super(500, 500);
        this.bitmapHolder = bitmapHolder;
        this.artworkSource = artworkSource;
        this.notifier = notifier;
        this.player = player;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        bitmapHolder.value = new Pair(artworkSource.key, bitmap);
        notifier.onBitmap(bitmap);
    }

    @Override
    public final void onLoadFailed(Drawable placeholder) {
        // On failure the error artwork resource is converted to a bitmap instead. If that
        // conversion yields null, neither the holder nor the notification is updated.
        Bitmap notificationArt = player.drawableToBitmap(player.errorArtResId);
        if (notificationArt != null) {
            bitmapHolder.value = new Pair(artworkSource.key, notificationArt);
            notifier.onBitmap(notificationArt);
        }
    }

    /**
     * The holder's pair keeps its last bitmap; nothing is cleared here.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
