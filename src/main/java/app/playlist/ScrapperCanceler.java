/*
 * RxJava Action whose run() cancels the held WebViewScrapper; every branch ends with that call.
 */
package app.playlist;

import com.code.data.scrapper.webview.WebViewScrapper;

import io.reactivex.rxjava3.functions.Action;

import logging.Logger;

public final class ScrapperCanceler implements Action {
    public final int mode;
    public final WebViewScrapper scrapper;

    // Modes 1 and 2 log before cancelling the scrapper.
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                scrapper.cancel();
                return;
            case 1:
                Logger.INSTANCE.k(new Object[0]);
                scrapper.cancel();
                return;
            case 2:
                Logger.INSTANCE.k(new Object[0]);
                scrapper.cancel();
                return;
            default:
                scrapper.cancel();
                return;
        }
    }

    /**
     * The mode is fixed here. Values other than 1 and 2 cancel without logging, the same as 0.
     */
    public ScrapperCanceler(WebViewScrapper webViewScrapper, int i) {
        this.mode = i;
        this.scrapper = webViewScrapper;
    }
}
