/*
 * A three-argument callback whose behavior is picked by the type fixed at construction; the
 * meaning of the three captured objects depends on that type. Type 0 treats them as manager,
 * update and download data. A non-null map starts the download with a file name and content type
 * taken from the map; otherwise the update receives the error and listeners get ERROR. Any other
 * type passes the first object, with values taken from the second and third, to
 * UndeliveredElements.callOnUndelivered, unless it equals a fixed marker value.
 */
package com.code.app.downloader.manager;

import com.code.app.downloader.model.DownloadData;
import com.code.app.downloader.model.DownloadStatus;
import com.code.app.downloader.model.DownloadUpdate;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import undelivered.UndeliveredElements;

public final class ResolveHeadersCallback implements Function3 {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public ResolveHeadersCallback(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Unit unit = Unit.INSTANCE;
        Object thirdValue = this.third;
        Object secondValue = this.second;
        Object firstValue = this.first;
        switch (this.type) {
            // The casts assume the type-0 constructor order of DownloadManager2, DownloadUpdate
            // and DownloadData; a mismatch throws ClassCastException.
            case 0:
                Map map = (Map) p1;
                Throwable th = (Throwable) p3;
                DownloadUpdate downloadUpdate = (DownloadUpdate) secondValue;
                DownloadManager2 downloadManager2 = (DownloadManager2) firstValue;
                // A present map counts as success, as in FileInfoCallback, and p2 is never read in
                // this branch.
                if (map != null) {
                    DownloadData downloadData = (DownloadData) thirdValue;
                    String url = downloadData.getUrl();
                    String resolveFileName = DownloadManager2.resolveFileName(url, map);
                    String contentType = DownloadManager2.getContentType(map);
                    downloadManager2.startDownload(downloadData, resolveFileName, downloadUpdate, contentType);
                } else {
                    downloadUpdate.setError(th);
                    DownloadManager2.notifyListeners(downloadManager2, DownloadStatus.ERROR, downloadUpdate);
                    io.reactivex.rxjava3.internal.operators.observable.h_2.l();
                }
                return unit;
            default:
                Throwable th2 = (Throwable) p1;
                CoroutineContext context = (CoroutineContext) p3;
                // Hands an element that was never received to the channel's undelivered-element handler.
                if (firstValue != kotlinx.coroutines.channels.j.l) {
                    UndeliveredElements.callOnUndelivered(((kotlinx.coroutines.channels.h_2) secondValue).e, firstValue, ((kotlinx.coroutines.selects.e_2) thirdValue).c);
                }
                return unit;
        }
    }
}
