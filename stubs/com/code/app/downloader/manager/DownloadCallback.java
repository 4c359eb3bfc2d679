// Stand-in for a Fetch2 success Func (Fetch2 is not served).
package com.code.app.downloader.manager;

public interface DownloadCallback {
    void c(Object value);
}
