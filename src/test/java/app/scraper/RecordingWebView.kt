package app.scraper

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.util.concurrent.CopyOnWriteArrayList

/** Robolectric's WebView, keeping the JS bridges that the scraper adds so a test can call them. */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    @Implementation
    public override fun addJavascriptInterface(obj: Any, name: String) {
        super.addJavascriptInterface(obj, name)
        if (name == "DATAPARSER") {
            bridges.add(obj)
            latest = this
        }
    }

    companion object {
        val bridges = CopyOnWriteArrayList<Any>()
        @Volatile var latest: RecordingWebView? = null

        /** Hands a result to the newest scraper as its page script would: DATAPARSER.onResult(value, event). */
        fun post(value: String?, event: String) {
            val bridge = bridges.last()
            bridge.javaClass.getMethod("onResult", String::class.java, String::class.java).invoke(bridge, value, event)
        }
    }
}
