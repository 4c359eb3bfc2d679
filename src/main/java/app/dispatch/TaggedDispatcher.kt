/*
 * One class implements many unrelated single-method callback interfaces and chooses its behaviour
 * from the `tag` given at construction. Two untyped slots, primary and secondary, are cast inside
 * each method to whatever that tag needs. Methods serving several tags branch on tag, while the
 * others assume a single shape, so a mismatched pair fails with a ClassCastException only when the
 * callback fires. The work ranges over loading persisted events and their metadata from SQLite,
 * building per-track info lists, a real-time config connection attempt, settings reset, billing
 * results, list row removal and task completions. The object holds only its three read-only
 * constructor values; any state it changes lives in the objects held in primary and secondary.
 */
package app.dispatch

import C4.M
import D4.B_2
import F3.t_2
import R0.s_2
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Point
import android.os.Build
import android.os.Trace
import android.util.Log
import android.view.View
import androidx.preference.Preference
import androidx.work.impl.r_2
import com.code.app.MainApplication
import com.code.app.R
import com.code.app.downloader.manager.DownloadCallback
import com.code.app.downloader.manager.ErrorCallback
import com.code.app.view.more.settings.SettingsActivity
import com.google.android.exoplayer2.x0_2
import com.google.android.gms.internal.ads.Du
import com.google.common.collect.O_2
import com.google.common.collect.w_2
import com.google.common.collect.z_2
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.analytics.FirebaseAnalytics
import h4.U_2
import h4.v_2
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Arrays
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.F_2
import settings.PreferenceReset

/**
 * tag picks the branch in the methods that check it, and the meaning of primary and secondary
 * depends entirely on that tag.
 */
class TaggedDispatcher(
    @JvmField
    val tag: Int,
    @JvmField
    val primary: Any?,
    @JvmField
    val secondary: Any?,
) : A3.k_2<Any?, Any?>,
    C4.m_2<Any?>,
    C4.l_2<Any?>,
    d7.a_2,
    N9.k_2<Any?>,
    N.a_2,
    Preference.OnPreferenceClickListener,
    androidx.concurrent.futures.j<Any?>,
    g2.c_2,
    E1.k_2,
    com.google.android.gms.tasks.OnCompleteListener<String>,
    P5.a_2<Any?, Any?>,
    F6.e_2<Any?>,
    P5.h_2<Any?, p7.c_2>,
    y4.l_2,
    B3.b_2<Any?>,
    app.adapter.OnItemChildClickListener {

    /**
     * Tag 9 pairs an executor with a block, which the default branch of attachCompleter runs on
     * that executor.
     */
    constructor(executor: Executor, block: Ia.a_2) : this(9, executor, block)

    /** The settings screen's "reset settings" row: resets and says so through [preference]'s context. */
    constructor(fragment: SettingsActivity.SettingsFragment, preference: Preference?) : this(11, fragment, preference)

    /**
     * The value is the loader, and primary's H is wrapped together with the flags before the
     * loader receives secondary and that wrapper.
     */
    override fun a(value: Any?, flags: C4.i_2) {
        val loader = value as E3.b_2
        val wrapped = d1.e_2(flags, (primary as E3.i_2).H)
        loader.k(secondary as x0_2, wrapped)
    }

    /**
     * Loads events for the request up to the limit in storage.G.b, tops the list up from every
     * other priority until the limit is reached, then attaches each event's metadata rows.
     */
    override fun apply(value: Any?): Any? {
        val db = value as SQLiteDatabase
        val storage = primary as A3.m_2
        val limit = storage.G.b
        val request = secondary as t3.i_2
        val result = storage.q(db, request, limit)

        // Example: the limit is 10 and the first query returns 7, so the next priority is asked
        // for 3; if it returns 3, the remaining size is 0 and the loop breaks before the third
        // query.
        for (priority in q3.c_2.values()) {
            // Skipping request.c keeps the request's own priority, already queried above, from
            // being loaded twice.
            if (priority != request.c) {
                val currentSize = result.size
                val remainingSize = storage.G.b - currentSize
                if (remainingSize <= 0) {
                    break
                }
                result.addAll(storage.q(db, request.b(priority), remainingSize))
            }
        }

        // Maps each event id to its name/value pairs; being a HashSet, the set drops duplicate
        // pairs.
        val metadataMap = HashMap<Long, MutableSet<A3.l_2>>()
        // Builds a clause such as "event_id IN (3,5,9)" from the ids in result, with commas only
        // between ids.
        val queryBuilder = StringBuilder("event_id IN (")
        for (i in 0 until result.size) {
            queryBuilder.append((result[i] as A3.b_2).a)
            if (i < result.size - 1) {
                queryBuilder.append(',')
            }
        }
        queryBuilder.append(')')

        // A single query fetches the metadata for all loaded events instead of one query per
        // event.
        val cursor: Cursor = db.query("event_metadata", arrayOf("event_id", "name", "value"), queryBuilder.toString(), null, null, null, null)
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                val metaSet = metadataMap.getOrPut(eventId) { HashSet() }
                metaSet.add(A3.l_2(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // Closing in finally releases the cursor even when a read throws.
            cursor.close()
        }

        // A list iterator lets set replace each entry in place, so the order of result is kept.
        val iterator = result.listIterator()
        while (iterator.hasNext()) {
            val persisted = iterator.next() as A3.b_2
            // Events that have no metadata rows stay in the list unchanged.
            if (!metadataMap.containsKey(persisted.a)) {
                continue
            }
            // Every stored name/value pair is added to the builder from persisted.c.c(), and the
            // rebuilt event replaces the entry under the same id and persisted.b.
            val metadataBuilder = persisted.c.c()
            val eventId = persisted.a
            for (model in metadataMap[eventId]!!) {
                metadataBuilder.b(model.a, model.b)
            }
            val event = metadataBuilder.e()
            iterator.set(A3.b_2(eventId, persisted.b, event))
        }
        return result
    }

    /**
     * Tag 8 hands the completer to f.q and returns secondary; any other tag runs a block on an
     * executor and returns ua.n_2.a.
     */
    override fun attachCompleter(param: androidx.concurrent.futures.i_2<Any?>): Any? {
        when (tag) {
            8 -> {
                val f = primary as F_2
                f.q(androidx.privacysandbox.ads.adservices.java.internal.a_2(param, f))
                return secondary
            }
            else -> {
                // The same AtomicBoolean goes to the listener on the completer's future and to the
                // runnable, so both work with one flag.
                val atomicBoolean = AtomicBoolean(false)
                val cancelListener = androidx.work.p_2(atomicBoolean, 1)
                val listenerExecutor = androidx.work.l_2.INSTANCE
                val future = param.c
                // When the completer has no future, no listener is added, but the block is still
                // submitted.
                if (future != null) {
                    future.addListener(cancelListener, listenerExecutor)
                }
                val runnable = B_2(atomicBoolean, param, secondary as Ia.a_2)
                (primary as Executor).execute(runnable)
                return ua.n_2.a
            }
        }
    }

    /**
     * Cancels primary first, then runs secondary.
     */
    override fun b() {
        (primary as s_2).cancel()
        (secondary as androidx.fragment.app.i_2).run()
    }

    /**
     * A non-empty list goes to the download callback through va.j.r0; an empty one is reported as
     * REQUEST_DOES_NOT_EXIST.
     */
    override fun c(value: Any?) {
        val downloads = value as List<*>
        if (downloads.isNotEmpty()) {
            (primary as DownloadCallback).c(va.j.r0(downloads))
        } else {
            (secondary as ErrorCallback).c(D9.b_2.REQUEST_DOES_NOT_EXIST)
        }
    }

    /**
     * Builds one info object per track of the group, in track order, and returns them as a list
     * built by z_2.k.
     */
    override fun d(rendererIndex: Int, trackGroup: U_2, formatSupport: IntArray): O_2 {
        val list = secondary
        val status = primary
        when (tag) {
            // Tag 21: secondary is an int array indexed by renderer, and primary carries the
            // viewport sides L and M_2 and the flag N.
            21 -> {
                val intValue = (list as IntArray)[rendererIndex]
                val status2 = status as y4.h_2
                val viewportWidth = status2.L
                // Smallest pixel count among formats that fill at least 98% of the viewport
                var minWidth = Int.MAX_VALUE
                // If either viewport side is Int.MAX_VALUE, minWidth stays Int.MAX_VALUE and every
                // track later counts as within the limit.
                if (viewportWidth != Int.MAX_VALUE) {
                    val viewportHeight = status2.M_2
                    if (viewportHeight != Int.MAX_VALUE) {
                        for (index in 0 until trackGroup.c) {
                            val format = trackGroup.G[index]
                            val width = format.T
                            if (width > 0) {
                                val height = format.U
                                if (height > 0) {
                                    val fitWidth: Int
                                    val fitHeight: Int
                                    // Swap the viewport sides when the orientation may change and differs from the format's
                                    if (status2.N && (width > height) != (viewportWidth > viewportHeight)) {
                                        fitHeight = viewportWidth
                                        fitWidth = viewportHeight
                                    } else {
                                        fitWidth = viewportWidth
                                        fitHeight = viewportHeight
                                    }
                                    // The two cross products compare aspect ratios. Example: a
                                    // 1920x1080 format in a 1080x1920 viewport with N false gives
                                    // 1920*1920=3686400 against 1080*1080=1166400, so the first
                                    // branch is taken and x is the viewport width 1080.
                                    val scaledByHeight = width * fitHeight
                                    val scaledByWidth = height * fitWidth
                                    val point = if (scaledByHeight >= scaledByWidth) {
                                        Point(fitWidth, M.g(scaledByWidth, width))
                                    } else {
                                        Point(M.g(scaledByHeight, height), fitHeight)
                                    }
                                    val formatWidth = format.T
                                    val pixels = formatWidth * height
                                    // minWidth actually holds a pixel count. Example: for point
                                    // (1280, 720) a format must be at least 1254 wide and 705 high
                                    // to qualify, and the smallest qualifying width*height is
                                    // kept.
                                    if (formatWidth >= (point.x * 0.98f).toInt() && height >= (point.y * 0.98f).toInt() && pixels < minWidth) {
                                        minWidth = pixels
                                    }
                                }
                            }
                        }
                    }
                }
                // The array starts with 4 slots and, when full, is copied into one sized by Du.e
                // from the old size and the count needed.
                com.google.common.collect.o_2.c(4, "initialCapacity")
                var listArr = arrayOfNulls<Any>(4)
                var trackIndex = 0
                var count = 0
                while (trackIndex < trackGroup.c) {
                    val pixelCount = trackGroup.G[trackIndex].b()
                    // A track is within the limit when no limit was found, or when its pixel count
                    // is known (not -1) and not above minWidth. Example: with a limit of 921600, a
                    // 1920x1080 track (2073600) is outside and an 854x480 track (409920) is
                    // inside.
                    val withinLimit = minWidth == Int.MAX_VALUE || (pixelCount != -1 && pixelCount <= minWidth)
                    val support = formatSupport[trackIndex]
                    val info = y4.n_2(rendererIndex, trackGroup, trackIndex, status2, support, intValue, withinLimit)
                    val newCount = count + 1
                    if (listArr.size < newCount) {
                        listArr = Arrays.copyOf(listArr, Du.e(listArr.size, newCount))
                    }
                    listArr[count] = info
                    trackIndex++
                    count = newCount
                }
                // Only the first count slots of listArr hold entries, and count is passed along
                // with the array.
                return z_2.k(count, listArr)
            }
            else -> {
                // For other tags, secondary is a String that is passed unchanged into each track's
                // y4.k_2 together with primary as parameters.
                val sharedInstance: w_2 = z_2.e
                com.google.common.collect.o_2.c(4, "initialCapacity")
                var listArr2 = arrayOfNulls<Any>(4)
                var outerIndex = 0
                var listIndex = 0
                while (outerIndex < trackGroup.c) {
                    val support = formatSupport[outerIndex]
                    val params = status as y4.h_2
                    val value = list as String
                    val info = y4.k_2(rendererIndex, trackGroup, outerIndex, params, support, value)
                    val newIndex = listIndex + 1
                    if (listArr2.size < newIndex) {
                        listArr2 = Arrays.copyOf(listArr2, Du.e(listArr2.size, newIndex))
                    }
                    listArr2[listIndex] = info
                    outerIndex++
                    listIndex = newIndex
                }
                return z_2.k(listIndex, listArr2)
            }
        }
    }

    /**
     * Tag 14 removes a cached entry, tag 17 calls b with 0L and the headers, tag 18 records the
     * fetch outcome, and any other tag handles one real-time connection attempt.
     */
    override fun e(task: P5.i_2<Any?>): Any? {
        when (tag) {
            14 -> {
                return removeEntry(task)
            }
            17 -> {
                val headers = secondary as HashMap<*, *>
                return (primary as p7.f_2).b(task, 0L, headers)
            }
            18 -> {
                return updateFetchStatus(task)
            }
            else -> {
                val client = primary as p7.l_2
                val connectionTask = secondary as P5.s_2<Any?>
                var httpURLConnection: HttpURLConnection? = null
                var responseCode: Int? = null
                try {
                    // A failed connection task is turned into an IOException built from
                    // connectionTask.g(), so it follows the same log-and-decide path as other I/O
                    // failures.
                    if (!connectionTask.j()) {
                        throw IOException(connectionTask.g())
                    }
                    // client.i(true) here and client.i(false) in finally bracket the whole
                    // attempt, whichever way it ends.
                    client.i(true)
                    val connection = connectionTask.h() as HttpURLConnection
                    httpURLConnection = connection
                    val code = connection.responseCode
                    responseCode = code
                    // Only a 200 response sets client.c to 8 under the client's lock, calls o.e,
                    // and then starts k(connection).c().
                    if (code == 200) {
                        synchronized(client) {
                            client.c = 8
                        }
                        client.o.e(0, p7.i_2.f)
                        client.k(connection).c()
                    }
                } catch (e: IOException) {
                    // IOExceptions are logged and swallowed; the finally block decides between
                    // retry, error and the h() call.
                    Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e)
                } finally {
                    p7.l_2.b(httpURLConnection)
                    client.i(false)
                    // Retryable means no response code was read at all, or p7.l_2.d accepts the
                    // code.
                    val retryable = responseCode == null || p7.l_2.d(responseCode)
                    if (retryable) {
                        client.l(Date(System.currentTimeMillis()))
                    }
                    // A non-retryable code other than 200 is reported to client.g. For 403 the
                    // message is read from the error stream, and for any other code it is the
                    // formatted text with the code filled in; retryable cases and 200 call
                    // client.h() instead.
                    if (!retryable && responseCode != 200) {
                        val defaultMessage = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode)
                        // httpURLConnection is set before responseCode, so it is non-null whenever
                        // a code exists.
                        val str = if (responseCode == 403) p7.l_2.f(httpURLConnection!!.errorStream) else defaultMessage
                        client.g(o7.i_2(responseCode!!, 0, str))
                    } else {
                        client.h()
                    }
                }
                // The returned task comes from y6.b_2.l(null) whatever the outcome of the attempt.
                return y6.b_2.l(null)
            }
        }
    }

    /**
     * Removes versionId from manager.b under the manager's lock and returns the incoming task
     * unchanged.
     */
    private fun removeEntry(task: P5.i_2<Any?>): Any {
        val manager = primary as k7.i_2
        val versionId = secondary as String
        synchronized(manager) {
            (manager.b as u.e_2<*, *>).remove(versionId)
            return task
        }
    }

    /**
     * On success, writes -1 as the status and the given date's millis under story.b's lock. On
     * failure, an o7.h_2 exception calls g() and any other exception calls f(), while a null
     * exception changes nothing.
     */
    private fun updateFetchStatus(complete: P5.i_2<Any?>): Any {
        val handler = primary as p7.f_2
        val date = secondary as Date
        if (complete.j()) {
            val story = handler.g
            synchronized(story!!.b) {
                story.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply()
            }
        } else {
            val g = complete.g()
            if (g != null) {
                if (g is o7.h_2) {
                    handler.g!!.g()
                } else {
                    handler.g!!.f()
                }
            }
        }
        return complete
    }

    /**
     * Tag 15 pairs primary's name with a value chosen by secondary's c; any other tag creates the
     * component's value inside a trace section named by primary.
     */
    override fun f(param: E9.i_2): Any? {
        when (tag) {
            15 -> {
                val context = param.a(Context::class.java) as Context
                val string = when ((secondary as com.google.gson.internal.b_2).c) {
                    // Code 26 gives targetSdkVersion, 27 gives minSdkVersion (read only on API 24
                    // and up), 28 gives the device form factor, and any other code gives the
                    // installer via FirebaseCommonRegistrar.a.
                    26 -> {
                        val applicationInfo = context.applicationInfo
                        if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                    }
                    27 -> {
                        val applicationInfo = context.applicationInfo
                        if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) applicationInfo.minSdkVersion.toString() else ""
                    }
                    // The features are checked in order, so a device reporting both television and
                    // watch yields "tv", and "embedded" is checked only on API 26 and up.
                    28 -> if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                        "tv"
                    } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                        "watch"
                    } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                        "auto"
                    } else if (Build.VERSION.SDK_INT >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                        "embedded"
                    } else {
                        ""
                    }
                    else -> {
                        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                        if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                    }
                }
                return m7.a_2(primary as String, string)
            }
            else -> {
                val sectionName = primary as String
                val component = secondary as F6.b_2
                try {
                    // endSection sits in finally so the section is closed even when creation
                    // throws, on the same thread that began it.
                    Trace.beginSection(sectionName)
                    return component.f.f(param)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Forwards the provider to primary first and then to secondary.
     */
    override fun g(provider: d7.b_2) {
        (primary as d7.a_2).g(provider)
        (secondary as d7.a_2).g(provider)
    }

    /**
     * Tag 23 deletes events by id, and an empty id list runs no statement; other tags record each
     * map entry's count with INVALID_PAYLOD under its key.
     */
    override fun h(): Any? {
        when (tag) {
            23 -> {
                val store = (primary as z3.g_2).c as A3.m_2
                val eventIds = secondary as Iterable<*>
                if (eventIds.iterator().hasNext()) {
                    val sb = StringBuilder("DELETE FROM events WHERE _id in ")
                    // The ids are appended in the form produced by A3.m_2.C.
                    sb.append(A3.m_2.C(eventIds))
                    store.f().compileStatement(sb.toString()).execute()
                }
                return null
            }
            else -> {
                val bundle = primary as z3.g_2
                val hashMap = secondary as HashMap<*, *>
                for (entry in hashMap.entries) {
                    // Each Int count is widened to Long before it is recorded.
                    val count = (entry.value as Int).toLong()
                    (bundle.i as A3.m_2).v(count, w3.c_2.INVALID_PAYLOD, entry.key as String)
                }
                return null
            }
        }
    }

    /**
     * Resets the default shared preferences, shows the resource message through r_2.p only when
     * the row has a context, and returns true so the click counts as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = primary as SettingsActivity.SettingsFragment
        val preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
        PreferenceReset.reset(preferences)

        val preference2 = secondary as Preference
        val context = preference2.context
        if (context != null) {
            r_2.p(context, 2131952080)
        }
        return true
    }

    override fun invoke(value: Any?) {
        // Tag 6: the storage-permission answer of the app-update sheet. Once granted, the
        // configured update file is downloaded into Downloads by the system download manager.
        if (tag == 6) {
            val url = (secondary as com.code.domain.app.model.AppConfig).updateUrl
            // value must be exactly true; a denied answer, or a null or empty URL, enqueues
            // nothing.
            if (value == true && !url.isNullOrEmpty()) {
                val uri = android.net.Uri.parse(url)
                val download = android.app.DownloadManager.Request(uri)
                    .setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, uri.lastPathSegment ?: "update.apk")
                ((primary as Context).getSystemService(Context.DOWNLOAD_SERVICE) as android.app.DownloadManager).enqueue(download)
            }
            // Returning here keeps tag 6 from reaching the casts below.
            return
        }
        // Every other tag treats the value as a request and calls its m with primary and
        // secondary.
        val request = value as E3.b_2
        request.m(primary as E3.a_2, secondary as v_2)
    }

    /**
     * Only result code 0 processes purchases and posts the results; secondary is invoked
     * afterwards in every case.
     */
    override fun j(billingResult: E1.e_2, list: ArrayList<E1.j>) {
        val controller = primary as com.limurse.iap.f_2
        val code = billingResult.b
        if (code == 0) {
            R0.i_2.r().post(t_2(controller, true, code))
            for (purchase in list) {
                val itemId = purchase.c
                // Purchases are keyed by purchase.c, so a repeated key overwrites the earlier
                // entry.
                controller.k[itemId] = purchase
            }
            val currentTime = ArrayList<Any?>()
            // Entries are built from all of controller.k, not just this call's list, and null
            // values are skipped.
            for (mutableEntry in controller.k.entries) {
                val detail = mutableEntry.value as E1.j?
                if (detail != null) {
                    val draString = when (detail.d) {
                        "subs" -> {
                            val key = mutableEntry.key
                            val storePrice = detail.i
                            // Subscriptions use only the element at index 0 of detail.i, and each
                            // of its pricing phases has its amount divided by 1000000, for example
                            // 4990000 becomes 4.99; without phases the value is va.r_2.c.
                            val second = if (storePrice != null) va.j.u0(0, storePrice) as E1.i_2? else null
                            val pricing = second?.b
                            val phases = pricing?.a
                            val itemEntry: Any = if (phases != null) {
                                val converted = ArrayList<Any?>(va.l_2.j0(phases))
                                for (phase in phases) {
                                    val pricingPhase = phase as E1.g_2
                                    converted.add(
                                        com.limurse.iap.g_2(
                                            detail.e,
                                            detail.f,
                                            pricingPhase.a,
                                            pricingPhase.b / 1000000.0,
                                            pricingPhase.c,
                                            pricingPhase.e,
                                            pricingPhase.d,
                                            pricingPhase.f,
                                        )
                                    )
                                }
                                converted
                            } else {
                                va.r_2.c
                            }
                            ua.h_2(key, itemEntry)
                        }
                        else -> {
                            val key = mutableEntry.key
                            // Any other type reads currency, formatted price and amount from
                            // detail.a(); a null offer leaves all three null, and the amount is
                            // scaled the same way.
                            val currencyOffer = detail.a()
                            val currencyCode = currencyOffer?.c
                            val formattedOffer = detail.a()
                            val formattedPrice = formattedOffer?.a
                            val priceOffer = detail.a()
                            val price = if (priceOffer != null) priceOffer.b / 1000000.0 else null
                            ua.h_2(key, a.a_2.H(com.limurse.iap.g_2(detail.e, detail.f, formattedPrice, price, currencyCode, null, null, 3)))
                        }
                    }
                    currentTime.add(draString)
                }
            }
            // The built entries are collected by va.v_2.R and posted with the controller through
            // R0.i_2.r().
            val map2 = va.v_2.R(currentTime)
            R0.i_2.r().post(I9.j(14, controller, map2))
        }
        (secondary as Ia.a_2).invoke()
    }

    /**
     * On a remove-icon tap, drops the item, announces one removed row, calls adapter.l(0),
     * announces that the rows after it changed, then passes secondary's n to primary.
     */
    override fun k(adapter: K2.e_2<*, *>, view: View, position: Int) {
        if (view.id == R.id.iconRemove) {
            val items = adapter.n
            items.removeAt(position)
            val observable = adapter.a
            observable.e(position, 1)
            adapter.l(0)
            // Example: with 5 items, removing position 1 leaves 4, so the range (1, 3) rebinds the
            // rows that moved up.
            observable.c(position, items.size - position, null)
            val data = (secondary as S2.d_2).n
            (primary as U2.c_2).invoke(data)
        }
    }

    /** Kind 10: a tap on a list-input row's remove icon drops the row and hands the list that is left on. */
    override fun onItemChildClick(adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>, view: View, position: Int) {
        if (view.id == R.id.iconRemove) {
            val itemAdapter = secondary as app.actions.ItemAdapter<*>
            val items = itemAdapter.data
            items.removeAt(position)
            // The removal is announced before the changed range, so the shifted rows are rebound
            // after the row is gone.
            itemAdapter.notifyItemRangeRemoved(position, 1)
            itemAdapter.onDataChanged(0)
            itemAdapter.notifyItemRangeChanged(position, items.size - position)
            @Suppress("UNCHECKED_CAST")
            (primary as (Any?) -> Unit).invoke(items)
        }
    }

    /**
     * Stores a completed task for container in storage.c under the storage's lock, and returns a
     * second task built from the same container.
     */
    override fun l(value: Any?): P5.s_2<p7.c_2> {
        val storage = primary as p7.b_2
        val container = secondary as p7.c_2
        synchronized(storage) {
            storage.c = y6.b_2.l(container)
        }
        return y6.b_2.l(container)
    }

    override fun onComplete(value: com.google.android.gms.tasks.Task<String>) {
        val application = secondary
        val component = primary
        when (tag) {
            // Tag 12 acts only on a successful task with a non-null result, which becomes both the
            // reward manager's installation id and the analytics user id; any other tag passes the
            // Intent to k7.g_2.a whatever the task's result.
            12 -> {
                if (value.isSuccessful) {
                    val str = value.result as String?
                    if (str != null) {
                        val manager = (component as MainApplication).rewardAdManager
                        manager.installationId = str
                        FirebaseAnalytics.getInstance(application as MainApplication).setUserId(str)
                    }
                }
            }
            else -> {
                (component as k7.g_2).a(application as Intent)
            }
        }
    }
}
