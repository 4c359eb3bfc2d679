package com.code.app.downloader.manager;

import core.Callback;
import errors.DownloadError;
import fetchclient.ServerResponse;
import kotlin.jvm.functions.Function3;

/**
 * Turns the engine's answer to a server request into listener(headers, size, error): kind 1 for a
 * response, kind 0 for an error. The size is always a Long (-1 when unknown).
 */
public final class MetadataCallback implements Callback<Object> {
    private final Function3 listener;
    private final int kind;

    public MetadataCallback(Function3 listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        if (kind == 1) {
            ServerResponse response = (ServerResponse) result;
            listener.invoke(response.headers, response.contentLength, null);
        } else {
            listener.invoke(null, -1L, ((DownloadError) result).error());
        }
    }
}
