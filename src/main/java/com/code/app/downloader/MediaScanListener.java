/*
 * Handles the media scanner's completion callback, which receives the scanned file's path and its
 * resulting content uri.
 */
package com.code.app.downloader;

import android.media.MediaScannerConnection;
import android.net.Uri;

import io.reactivex.rxjava3.internal.operators.observable.h_2;

import java.util.Objects;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Objects.toString accepts a null uri, which the scanner passes when a scan fails, so this
        // line cannot throw.
        Objects.toString(uri);
        h_2.k(new Object[0]);
    }
}
