/*
 * Keeps an in-memory set of blocked host names and answers whether a URL's host, or any parent
 * domain of it, is in that set. createEmptyResource gives a response with an empty body to stand
 * in for blocked requests. init starts two independent coroutines on the IO dispatcher with no
 * ordering between them. One fills the set from the stored list in filesDir, or from the bundled
 * asset if no stored list exists. The other downloads a fresh list when the stored one is missing
 * or too old. A download therefore only reaches the set on a later load.
 */
package com.code.data.scrapper.adblock

import android.content.Context
import android.text.TextUtils
import android.webkit.WebResourceResponse
import io.reactivex.rxjava3.internal.operators.observable.h_2
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okio.buffer
import okio.sink
import okio.source

object AdBlocker {
    private const val AD_HOSTS_FILE = "pgl.yoyo.org.txt"
    /**
     * This is a concurrent set because the loader adds to it on an IO thread while isAd may read
     * it from other threads. Entries are only ever added, so calling init again merges the lists.
     */
    private val AD_HOSTS: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    /**
     * This is compared against differences of millisecond timestamps, so 259200000 is three days.
     */
    private const val DOWNLOAD_DATA_LIST_INTERVAL = 259200000L
    private const val BLOCK_DATA_LIST_URL = "https://pgl.yoyo.org/adservers/serverlist.php?hostformat=nohtml&showintro=1"

    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    private fun adBlockCloudLoader(context: Context): Job {
        return coroutineScope.launch {
            try {
                loadFromCloud(context)
            } catch (e: IOException) {
            }
        }
    }

    /**
     * An IOException while reading, such as a missing asset, is swallowed and leaves whatever
     * lines were already added.
     */
    private fun adBlockLoader(context: Context): Job {
        return coroutineScope.launch {
            try {
                loadFromAssets(context)
            } catch (e: IOException) {
            }
        }
    }

    private fun downloadLatestData(context: Context) {
    try {
            val client = okhttp3.OkHttpClient()
            val request = okhttp3.Request.Builder()
                .url(BLOCK_DATA_LIST_URL)
                .build()

            val response = client.newCall(request).execute()
            // An error page is no host list: the stored list stays.
            if (!response.isSuccessful) {
                response.close()
                return
            }

            // The download lands in cacheDir first and is copied into filesDir only after it is
            // fully written. The copy then deletes the cache file.
            val file: File = File(context.cacheDir, AD_HOSTS_FILE)
            val sink = file.sink().buffer()
            sink.writeAll(response.body!!.source())
            sink.close()

            if(file.exists()) {
                FileUtils.copyFile(
                    file.absolutePath,
                    File(context.filesDir, AD_HOSTS_FILE).absolutePath,true)
            }
        } catch (e: Throwable) {
            h_2.l()
        }
    }

    // Matches the host itself or any of its parent domains against the block list.
    private fun isAdHost(host: String): Boolean {
        if (TextUtils.isEmpty(host)) {
            return false
        }

        val index = host.indexOf(".")
        // For ads.example.com this checks ads.example.com, then example.com, then stops at com
        // because it has no dot. A bare single-label host is therefore never matched.
        return index >= 0 && (AD_HOSTS.contains(host) || isAdHost(host.substring(index + 1)))
    }

    private fun loadDataList(context: Context) {
        adBlockLoader(context)
    }

    @Throws(IOException::class)
    internal fun loadFromAssets(context: Context) {
        val assetsStream: InputStream
        val file = File(context.filesDir, AD_HOSTS_FILE)
        // A previously downloaded list takes precedence over the asset shipped with the app.
        if(file.exists()) {
            assetsStream = FileInputStream(file)
        } else {
            assetsStream = context.assets.open(AD_HOSTS_FILE)
        }
        val bufferedReader = assetsStream.source().buffer()
        var line: String? = bufferedReader.readUtf8Line()
        // Each line is added verbatim, without trimming, so a host matches only when it equals a
        // whole line exactly.
        while (line != null) {
            AD_HOSTS.add(line)
            line = bufferedReader.readUtf8Line()
        }
        bufferedReader.close()
        assetsStream.close()
    }

    internal fun loadFromCloud(context: Context) {
        val file = File(context.filesDir, AD_HOSTS_FILE)

        if (!file.exists()) {
            downloadLatestData(context)
            return
        }

        // This is true when the stored file is at least the interval old. For example, a file
        // modified four days ago gives a difference above 259200000 and triggers a download.
        val keepForDays = (System.currentTimeMillis() - file.lastModified()) >= DOWNLOAD_DATA_LIST_INTERVAL

        if(keepForDays) downloadLatestData(context)
    }

    private fun tryDownloadLatestData(context: Context) {
        adBlockCloudLoader(context)
    }

    fun createEmptyResource(): WebResourceResponse {
        return WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream("".toByteArray()))
    }

    fun init(context: Context) {
        loadDataList(context)
        tryDownloadLatestData(context)
    }

    fun isAd(url: String): Boolean {
        return try {
            // toHttpUrlOrNull only parses http and https URLs. Anything else gives an empty host,
            // which is never treated as an ad.
            val host = url.toHttpUrlOrNull()?.host ?: ""
            isAdHost(host)
        } catch (e: Throwable) {
            h_2.l()
            return false
        }
    }
}
