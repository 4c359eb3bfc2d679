/*
 * Turns the result of a lookup, given as a map, a size and an error, into a FileInfo. It then
 * reports either that info or the error to the wrapped two-argument callback and always returns
 * Unit.
 */
package com.code.app.downloader.manager;

import com.code.app.downloader.model.FileInfo;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class FileInfoCallback implements Function3 {
    public final Function2 callback;
    public final String url;
    public final DownloadManager2 manager;
    public final String pageUrl;

    public FileInfoCallback(Function2 downloadCallbackFunction, String url, DownloadManager2 downloadManager2, String pageUrl) {
        this.callback = downloadCallbackFunction;
        this.url = url;
        this.manager = downloadManager2;
        this.pageUrl = pageUrl;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Map map = (Map) p1;
        // The size is unboxed even when the map is null, so the second argument must never be
        // null.
        long size = ((Long) p2).longValue();
        Throwable error = (Throwable) p3;
        Function2 downloadCallbackFunction = this.callback;
        // A non-null map counts as success whatever the error argument holds; the error is passed
        // on only when the map is null.
        if (map != null) {
            FileInfo info = new FileInfo(this.url, DownloadManager2.resolveFileName(this.url, map), size);
            // The info is marked as fetched but not set to download, and the callback gets null as
            // its error.
            info.setWillDownload(false);
            info.setFetched(true);
            info.setMimeType(DownloadManager2.getContentType(map));
            // The last constructor argument is the caller's file uid.
            info.setFileUid(this.pageUrl);
            downloadCallbackFunction.invoke(info, null);
        } else {
            downloadCallbackFunction.invoke(null, error);
        }
        return Unit.INSTANCE;
    }
}
