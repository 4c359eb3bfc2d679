/*
 * A Glide target that waits for an image, loaded at the given width and height, and then shows a
 * download notification through NotificationHelper. It passes the loaded bitmap, or null when
 * loading fails. The helper, context, config, update, title and text are captured at construction
 * and passed on unchanged.
 */
package com.code.app.downloader.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.code.app.downloader.model.DownloadConfig;
import com.code.app.downloader.model.DownloadUpdate;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class NotificationImageTarget extends CustomTarget<Drawable> {
    public final NotificationHelper helper;
    public final Context context;
    public final DownloadConfig config;
    public final DownloadUpdate update;
    public final String title;
    public final String text;

    public NotificationImageTarget(int width, int height, NotificationHelper notificationHelper, Context context, DownloadConfig downloadConfig, DownloadUpdate downloadUpdate, String title, String text) {
        super(width, height);
        this.helper = notificationHelper;
        this.context = context;
        this.config = downloadConfig;
        this.update = downloadUpdate;
        this.title = title;
        this.text = text;
    }

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Drawable drawable = resource;
        // Only BitmapDrawable results produce a notification here; any other drawable type, such
        // as a vector or animated drawable, is ignored and nothing is shown.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            NotificationHelper.showNotification(this.helper, this.context, this.config, this.update, this.title, this.text, bitmap);
        }
    }

    // Without an image the notification is shown without a bitmap.
    @Override
    public final void onLoadFailed(Drawable drawable) {
        NotificationHelper.showNotification(this.helper, this.context, this.config, this.update, this.title, this.text, null);
    }

    /**
     * Nothing to release, since the target keeps no reference to the drawable.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
