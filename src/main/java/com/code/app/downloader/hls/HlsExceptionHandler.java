/*
 * Installed in a coroutine context as its exception handler, it turns an uncaught coroutine
 * failure into an ERROR status on the owning task followed by an onError callback, while
 * cancellations leave the task's status untouched.
 */
package com.code.app.downloader.hls;

import com.code.app.downloader.model.DownloadStatus;

import io.reactivex.rxjava3.internal.operators.observable.h_2;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class HlsExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final HlsDownloadTask task;

    public HlsExceptionHandler(HlsDownloadTask hlsDownloadTask) {
        // Registering under CoroutineExceptionHandler.Key is what lets the coroutine machinery
        // find this element in a context.
        super(CoroutineExceptionHandler.Key);
        this.task = hlsDownloadTask;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        HlsDownloadTask hlsDownloadTask = this.task;
        // Cancellations are only logged; any other failure marks the task as failed.
        if (hlsDownloadTask.getStatus() == DownloadStatus.CANCELLED || (throwable instanceof CancellationException)) {
            h_2.m(new Object[]{throwable.getMessage()});
            return;
        }
        h_2.l();
        // The status is updated before the listener runs, so a listener that reads the task during
        // onError already sees ERROR.
        hlsDownloadTask.updateStatus(DownloadStatus.ERROR);
        HlsDownloadListener listener = hlsDownloadTask.getStatusListener();
        if (listener != null) {
            listener.onError(throwable, hlsDownloadTask.getDownloadId());
        }
    }
}
