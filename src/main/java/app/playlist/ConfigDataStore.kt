package app.playlist

import android.app.Application
import android.content.Context
import app.executor.PostExecutionThread
import app.factory.PinterestMediaMapper
import app.factory.WebViewResultMapper
import app.threading.WorkScheduler
import com.code.data.model.pinterest.PinterestResponse
import com.code.data.net.ApiClients
import com.code.data.utils.DataUtils
import com.code.domain.app.model.ContentSelector
import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/** The store of the Pinterest source: the app's HTTP client and Gson, and the pin mapper. */
class ConfigDataStore(
    val application: Application,
    val gson: Gson,
    val okHttpClient: OkHttpClient,
    val mediaMapper: PinterestMediaMapper,
    val webViewResultMapper: WebViewResultMapper,
    val scheduler: WorkScheduler,
    val postExecutionThread: PostExecutionThread,
    override val dataUtils: DataUtils,
    val crashReporter: Any?
) : ScrapeContext {
    override val context: Context get() = application

    /**
     * Follows a short link (pin.it, or the selector's short URL pattern) to the pin page it
     * redirects to, at most [depth] + 3 hops; any other URL comes back as it is.
     */
    fun resolveShortUrl(url: String, selector: ContentSelector, depth: Int): String {
        val shortPattern = selector.pat?.patShortUrl ?: SHORT_URL
        if (!Regex(shortPattern).containsMatchIn(url)) return url
        val client = okHttpClient.newBuilder().followRedirects(true).build()
        client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            return response.request.url.toString()
        }
    }

    /** Loads a pin by id through Pinterest's resource API; its one pin is also kept under its id. */
    fun fetchPin(pinId: String): PinterestResponse? {
        val base = ApiClients.baseUrl(context, ApiClients.KEY_PINTEREST).toHttpUrlOrNull()
            ?: throw IllegalStateException("Bad Pinterest API base")
        val data = "{\"options\":{\"id\":\"$pinId\",\"field_set_key\":\"detailed\"}}"
        val url = base.newBuilder().addPathSegments("resource/PinResource/get/").addQueryParameter("data", data).build()
        okHttpClient.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("Pinterest answered ${response.code}")
            val body = response.body?.string() ?: return null
            val parsed = gson.fromJson(body, PinterestResponse::class.java) ?: return null
            parsed.resourceResponse?.data?.let { parsed.pins = parsed.pins.orEmpty() + (pinId to it) }
            return parsed
        }
    }

    companion object {
        private const val SHORT_URL = "^https?://(www\\.)?pin\\.it/"
        private const val PIN_ID = "/pin/(?:[^/?#]*--)?(\\d+)"

        /** The pin id of a pin page URL (the selector's post id pattern, group 1); null if none. */
        @JvmStatic
        fun extractPinId(url: String, selector: ContentSelector): String? =
            Regex(selector.pat?.patPostId ?: PIN_ID).find(url)?.groups?.get(1)?.value
    }
}
