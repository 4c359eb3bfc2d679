package app.player;

import app.artwork.ArtworkSource;
import app.content.ContentParseResult;
import app.image.ImageTarget;
import app.media.AdCache;
import app.notification.PlayerNotifier;
import app.transition.ImageTransition;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.Pair;

/**
 * Loads artwork at 500×500. The bitmap is stored paired with the source key and sent as message 1,
 * with the tag as arg1 and -1 as arg2.
 */
public final class ArtworkTarget extends ImageTarget {
    public final ContentParseResult bitmapHolder;
    public final ArtworkSource artworkSource;
    public final AdCache notifier;
    public final MediaPlayerManager player;

    public ArtworkTarget(ContentParseResult bitmapHolder, ArtworkSource artworkSource, AdCache notifier,
                         MediaPlayerManager player) {
        super(500, 500);
        this.bitmapHolder = bitmapHolder;
        this.artworkSource = artworkSource;
        this.notifier = notifier;
        this.player = player;
    }

    @Override
    public final void onResourceReady(Object resource, ImageTransition transition) {
        Bitmap bitmap = (Bitmap) resource;
        bitmapHolder.value = new Pair(artworkSource.key, bitmap);
        ((PlayerNotifier) notifier.manager).handler.obtainMessage(1, notifier.tag, -1, bitmap).sendToTarget();
    }

    @Override
    public final void onLoadFailed(Drawable placeholder) {
        // On failure, falls back to the bitmap for errorArtResId. If that is null, nothing is
        // stored or sent.
        Bitmap notificationArt = player.getArtworkBitmap(player.errorArtResId);
        if (notificationArt != null) {
            bitmapHolder.value = new Pair(artworkSource.key, notificationArt);
            ((PlayerNotifier) notifier.manager).handler.obtainMessage(1, notifier.tag, -1, notificationArt).sendToTarget();
        }
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
