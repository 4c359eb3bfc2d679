// Stand-in for a Fetch2 error Func (Fetch2 is not served).
package com.code.app.downloader.manager;

public interface ErrorCallback {
    void c(Object error);
}
