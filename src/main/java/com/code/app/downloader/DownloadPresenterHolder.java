/*
 * Holds one DownloadPresenter in a final field set once at construction.
 */
package com.code.app.downloader;

public final class DownloadPresenterHolder {
    public final DownloadPresenter service;

    public DownloadPresenterHolder(DownloadPresenter service) {
        this.service = service;
    }
}
