/*
 * Routes callbacks from many unrelated Android and library interfaces through one class, choosing
 * behaviour by the integer `kind` and the untyped `target` that the constructors set. Each
 * override casts `target` to the type it needs, so an instance only works for the methods that
 * match what it was built with; any other call fails with a ClassCastException. Only the `kind`
 * constructor, `apply`, `j0` and `onAdLoaded` branch on `kind`, while `d` is the one method that
 * swaps `target` after construction, and `k` reads what it set. Companion helpers build listener
 * holders and turn a Bundle into a JSON event string for `k`.
 */
package app.shared

import A4.N_2
import A4.S_2

import K5.H
import K5.X_2
import K5.c0_2
import K5.d0_2
import K5.g1_2
import K5.i0_2

import L4.E0_2

import O1.D_2
import O1.E_2
import O1.F_2
import O1.z_2

import W2.K_2

import android.app.Activity
import android.app.Application
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.webkit.WebView

import androidx.core.view.B0_2
import androidx.core.view.y_2
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.common.api.internal.M
import com.google.android.gms.common.internal.G_2
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.io.FileWriter
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.util.Collections
import java.util.ConcurrentModificationException
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

import kotlin.concurrent.withLock

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

/**
 * Because one object implements all these interfaces, a caller can pass it wherever any of them is
 * expected; which methods really work depends on the value stored in `target`, not on the declared
 * interfaces.
 */
class CallbackAdapter :
    WebMessageListenerBoundaryInterface,
    A4.L_2,
    f.b_2,
    J6.b_2,
    K6.a_2,
    K5.L_2,
    O.b_2,
    O1.u_2,
    E_2,
    P5.h_2<Any?, Any?>,
    R9.b_2,
    y_2,
    na.d_2,
    P5.d_2<Any?>,
    androidx.core.view.d_2,
    M,
    com.google.android.gms.internal.consent_sdk.J_2 {

    /**
     * Chosen once per instance; some constructors fix it, for example 10 for the upload callback,
     * 11 for the content provider client and 24 for the frozen config map.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped holder read by nearly every method through a cast; `d` is the only method that
     * reassigns it after construction.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves `target` null, so only methods that accept a null target, such as `close`, `i` and
     * `k`, can run without throwing.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Stores the uploader so that `g` can cast `target` back to `g1_2` when a network response
     * arrives.
     */
    constructor(uploader: g1_2, listener: String) {
        kind = 10
        target = uploader
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Copies the map and wraps the copy, so later changes to `config.a` don't show through and
     * writes through `target` throw UnsupportedOperationException.
     */
    constructor(config: H2.d_2) {
        kind = 24
        target = Collections.unmodifiableMap(HashMap(config.a))
    }

    /**
     * Picks the container by kind; every kind not listed, including 0, gets a
     * CopyOnWriteArrayList.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> {
                val config = E0_2()
                target = config
                // Seeds `config.d` with one fixed entry that `applyEmulatorTestConfig` removes
                // when live ads are requested.
                config.d.add("B3EEABB8EE11C2BE770B684D95219ECB")
            }
            8 -> {
                target = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
            23 -> target = LinkedHashMap<Any?, Any?>()
            // Weak keys: an element disappears from the set once nothing else references it
            // strongly.
            26 -> target = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
            else -> target = CopyOnWriteArrayList<Any?>()
        }
    }

    /**
     * An unstable client keeps a crash in the provider's process from killing this one. The call
     * returns null when no provider matches the URI, which is why `close` and `i` handle a null
     * target.
     */
    constructor(context: Context, privacySandboxUri: Uri) {
        kind = 11
        target = context.contentResolver.acquireUnstableContentProviderClient(privacySandboxUri)
    }

    companion object {
        @JvmStatic
        fun createListenerHolder(
            looper: Looper?,
            listener: Any?,
            str: String?
        ): com.google.android.gms.common.api.internal.l_2 {
            // Both checks run before construction, so a null listener is reported ahead of a null
            // looper.
            G_2.j(listener, "Listener must not be null")
            G_2.j(looper, "Looper must not be null")
            return com.google.android.gms.common.api.internal.l_2(looper, listener, str)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJson(bundle: Bundle, name: String?): String {
            val jsonObject = JSONObject()
            val paramsJson = JSONObject()
            for (key in bundle.keySet()) {
                // Values go in as they are; JSONObject rejects a non-finite double with
                // JSONException, which `k` catches.
                paramsJson.put(key, bundle.get(key))
            }
            jsonObject.put("name", name)
            jsonObject.put("parameters", paramsJson)
            return jsonObject.toString()
        }
    }

    /**
     * Empty: this load-completion callback has no effect.
     */
    override fun a(loadable: N_2?, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
    }

    /**
     * Kind 17 transforms the source itself; every other kind casts `target` to `K_2` and hands it
     * the source with the fixed tag "web".
     */
    override fun apply(data: Any?): Any? {
        when (kind) {
            17 -> {
                val source = data as ka.a_2
                return source.n(ka.a_2.h(), W2.h_2.F).e(W2.h_2.G)
            }
            else -> {
                val source = data as ka.a_2
                return K_2.d(target as K_2, source, "web")
            }
        }
    }

    override fun b(result: Any?) {
        val activityResult = result as f.a_2
        val activity = target as ProxyBillingActivityV2
        val data = activityResult.e
        // The response code is parsed from the result intent, not taken from the activity result
        // code; both are checked below.
        val responseCode = com.google.android.gms.internal.play_billing.o_2.b("ProxyBillingActivityV2", data).b
        val receiver = activity.G
        // With no receiver registered, the code is not delivered anywhere, but the activity still
        // finishes.
        if (receiver != null) {
            receiver.send(responseCode, data?.extras)
        }
        val resultCode = activityResult.c
        // Logs when either code is not OK, for example result RESULT_CANCELED with billing OK.
        if (resultCode != Activity.RESULT_OK || responseCode != BillingResponseCode.OK) {
            com.google.android.gms.internal.play_billing.o_2.e(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode"
            )
        }
        // Runs on every path, so the proxy activity never stays open after it gets a result.
        activity.finish()
    }

    override fun c(connectionResult: m5.b_2?) {
        val client = target as com.google.android.gms.common.api.internal.o_2
        // `c`, `e` and `m` all take the same lock `O`, so updates to `M` and `N` and the calls
        // that follow never interleave.
        client.O.withLock {
            client.M = connectionResult
            com.google.android.gms.common.api.internal.o_2.i(client)
        }
    }

    override fun close() {
        (target as ContentProviderClient?)?.release()
    }

    override fun d(receiver: L6.p_2?) {
        // Replaces whatever `target` held; from now on `k` sends breadcrumbs to this receiver, or
        // drops them if it is null.
        target = receiver
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun e(bundle: Bundle?) {
        val client = target as com.google.android.gms.common.api.internal.o_2
        client.O.withLock {
            // Same as `c`, but stores the fixed result `m5.b_2.H` instead of a passed-in one.
            client.M = m5.b_2.H
            com.google.android.gms.common.api.internal.o_2.i(client)
        }
    }

    override fun f(loadable: N_2?, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val source = target as com.google.android.exoplayer2.source.hls.x_2
        // Reads the flag under the lock that guards it, so a value written on another thread is
        // seen.
        val initialized = synchronized(C4.b_2.i) {
            C4.b_2.j
        }
        // When the flag is false, the load counts as failed in the same way as in `q`: the error
        // is logged and `x(true)` is called on the media source.
        if (!initialized) {
            val error = IOException(ConcurrentModificationException())
            val mediaSource = source.e as k4.f_2
            C4.b_2.t("DashMediaSource", "Failed to resolve time offset.", error)
            mediaSource.x(true)
        } else {
            source.k()
        }
    }

    override fun g(url: String?, responseCode: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
        val uploader = target as g1_2
        // Both calls run before any response handling and outside the try, so if they throw, the
        // `finally` below never runs.
        uploader.p().s0()
        uploader.b()
        try {
            val bytes = body ?: ByteArray(0)
            // The pending row IDs are read and their field is cleared at once, so the next upload
            // starts with no IDs left over from this one.
            val rowIds = uploader.a0
            G_2.i(rowIds)
            uploader.a0 = null
            // 200 and 204 both count as a successful upload
            if ((responseCode == 200 || responseCode == 204) && error == null) {
                // Success path: it records the time, resets the other timestamp to 0, then deletes
                // every uploaded row inside the store's `W0`/`X0` bracket.
                try {
                    uploader.L.K.g(System.currentTimeMillis())
                    uploader.L.L.g(0L)
                    uploader.C()
                    uploader.F().R.h(responseCode, "Successful upload. Got network response. code, size", bytes.size)
                    val store = uploader.F
                    g1_2.I(store)
                    store.W0()
                    try {
                        for (rowId in rowIds as ArrayList<Long>) {
                            try {
                                val queueStore = uploader.F
                                g1_2.I(queueStore)
                                queueStore.s0()
                                queueStore.t0()
                                val database = queueStore.K0()
                                val args = arrayOf(rowId.toString())
                                try {
                                    // Each row ID must delete exactly one row; 0 rows, for an ID
                                    // that is already gone, counts as an error.
                                    if (database.delete("queue", "rowid=?", args) != 1) {
                                        throw SQLiteException("Deleted fewer rows from queue than expected")
                                    }
                                } catch (deleteError: SQLiteException) {
                                    val logs = (queueStore.e as c0_2).L
                                    c0_2.f(logs)
                                    logs.J.g(deleteError, "Failed to delete a bundle in a queue table")
                                    throw deleteError
                                }
                            } catch (deleteError: SQLiteException) {
                                // A failed delete is forgiven only when its ID is in `b0`.
                                // Example: IDs [5,7] where 7 is gone: with 7 in `b0` the loop goes
                                // on; otherwise the exception reaches the catch for database
                                // errors.
                                val retainedIds = uploader.b0
                                if (retainedIds == null || !retainedIds.contains(rowId)) {
                                    throw deleteError
                                }
                            }
                        }
                        val commitStore = uploader.F
                        g1_2.I(commitStore)
                        // Reached only when every deletion succeeded or was forgiven; `X0` in the
                        // `finally` runs in every case.
                        commitStore.x0()
                    } finally {
                        val endStore = uploader.F
                        g1_2.I(endStore)
                        endStore.X0()
                    }
                    // Cleared after the loop so that forgiven IDs don't carry over to the next
                    // upload.
                    uploader.b0 = null
                    val network = uploader.e
                    g1_2.I(network)
                    // With both checks true it calls `q`; otherwise it resets `c0` to -1 and calls
                    // `C`.
                    if (network.H0() && uploader.E()) {
                        uploader.q()
                    } else {
                        uploader.c0 = -1L
                        uploader.C()
                    }
                    // Clearing `R` on success undoes any earlier "Disable upload" time set by the
                    // database-error branch.
                    uploader.R = 0L
                    return
                } catch (databaseError: SQLiteException) {
                    uploader.F().J.g(databaseError, "Database error while trying to delete uploaded bundles")
                    // Records when deletion failed; the log labels this value as the time uploads
                    // were disabled.
                    uploader.R = SystemClock.elapsedRealtime()
                    uploader.F().R.g(uploader.R, "Disable upload, time")
                    return
                }
            }
            // Reached for any code other than 200 or 204, or for any non-null error even with a
            // 200.
            uploader.F().R.h(responseCode, "Network upload failed. Will retry later. code, error", error)
            uploader.L.L.g(System.currentTimeMillis())
            // 503 and 429 also stamp `L.J`, on top of the general failure time stamped just above.
            if (responseCode == 503 || responseCode == 429) {
                uploader.L.J.g(System.currentTimeMillis())
            }
            val retryStore = uploader.F
            g1_2.I(retryStore)
            // Passes the unsent row IDs to `Y0` instead of deleting them.
            retryStore.Y0(rowIds)
            uploader.C()
        } finally {
            // Runs after both early returns and after any exception, so `W` is never left true.
            uploader.W = false
            uploader.A()
        }
    }

    override fun getSupportedFeatures(): Array<String> {
        // Declares support for message listening and for array-buffer payloads, which matches the
        // payload type 1 branch of `onPostMessage`.
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    fun applyEmulatorTestConfig(bundle: Bundle) {
        // Needs an instance built with kind 5, whose target is the `E0_2` config.
        val config = target as E0_2
        val name = AdMobAdapter::class.java.name
        // Stores the extras under the adapter's class name, replacing any earlier bundle stored
        // under that key.
        config.b.putBundle(name, bundle)
        if (AdMobAdapter::class.java == AdMobAdapter::class.java && bundle.getBoolean("_emulatorLiveAds")) {
            config.d.remove("B3EEABB8EE11C2BE770B684D95219ECB")
        }
    }

    override fun i(uri: Uri?, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        // A null client, meaning no provider was found, gives a null cursor instead of an
        // exception.
        val client = target as ContentProviderClient? ?: return null
        try {
            // The selection is fixed with one placeholder, so the first element of `selectionArgs`
            // is the value bound to it; a null `uri` throws here.
            return client.query(uri!!, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            // Only RemoteException is turned into a null result; other exceptions reach the
            // caller.
            Log.w("FontsProvider", "Unable to query the content provider", e)
            return null
        }
    }

    override fun j(uri: Uri?): com.bumptech.glide.load.data.e_2 {
        // Builds a new `m_2` on each call from the constant 1, the URI and the ContentResolver
        // held in `target`.
        return com.bumptech.glide.load.data.m_2(1, uri, target as ContentResolver)
    }

    override fun j0(factory: z_2?): O1.t_2 {
        // Kind 12 builds a `b_2` from the Resources held in `target`; every other kind returns an
        // `F_2` wrapped around this adapter.
        when (kind) {
            12 -> {
                val transcoder = D_2.b
                val resources = target as Resources
                return O1.b_2(resources, transcoder)
            }
            else -> return F_2(this)
        }
    }

    override fun k(bundle: Bundle, name: String?) {
        // If no receiver has been set through `d`, the event is dropped without logging.
        val receiver = target as L6.p_2?
        if (receiver != null) {
            try {
                // breadcrumb payload is the analytics event serialized as JSON
                val message = "\$A\$:" + bundleToJson(bundle, name)
                val crashlytics = receiver.a
                // The timestamp is relative to `crashlytics.d`; for example, d=1000 and now=1500
                // give 500.
                val timestamp = System.currentTimeMillis() - crashlytics.d
                val worker = crashlytics.g
                val loggingEvent = L6.l_2(worker, timestamp, message)
                worker.e.i(loggingEvent)
            } catch (t: JSONException) {
                // A serialization failure skips only this event; the exception itself is not
                // passed to the log.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun l(ignored: Any?): P5.s_2<Any?> {
        val controller = target as I9.w_2
        val appData = controller.e as S6.d_2
        val settingsClient = controller.I as E1.a_2
        val url = settingsClient.b
        var writer: FileWriter? = null
        var settingsJson: JSONObject?
        try {
            val params = E1.a_2.d(appData)
            val request = z5.e_2(url, params)
            val headers = request.G as HashMap<Any?, Any?>
            headers["User-Agent"] = "Crashlytics Android SDK/18.4.3"
            headers["X-CRASHLYTICS-DEVELOPER-TOKEN"] = "470fa2b4ae81cd56ecbcda9735803434cec591fa"
            E1.a_2.a(request, appData)
            val requestMessage = "Requesting settings from $url"
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", requestMessage, null)
            }
            val paramsMessage = "Settings query params were: $params"
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", paramsMessage, null)
            }
            settingsJson = settingsClient.e(request.E())
        } catch (err: IOException) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", err)
            settingsJson = null
        }
        if (settingsJson != null) {
            val settings = (controller.F as com.limurse.iap.b_2).E(settingsJson)
            val expiresAt = settings.c
            val cache = app.measurement2.H as S6.a_2
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            try {
                // `expires_at` is added to the fetched JSON, so both the cached file and the
                // "Loaded settings" log include it.
                settingsJson.put("expires_at", expiresAt)
                // A failed write is caught and logged, and the steps after it still run, so
                // settings are applied even when caching fails.
                writer = FileWriter(cache.c)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (err: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", err)
            } finally {
                // Closes the writer whether the write succeeded or not; a null writer, when the
                // FileWriter could not be created, is passed in as well.
                L6.g_2.c(writer, "Failed to close settings writer.")
            }
            I9.w_2.h("Loaded settings: ", settingsJson)
            val instanceId = appData.f as String?
            val editor = (controller.c as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE).edit()
            editor.putString("existing_instance_identifier", instanceId)
            editor.apply()
            (controller.K as AtomicReference<Any?>).set(settings)
            ((controller.L as AtomicReference<*>).get() as P5.j).d(settings)
        }
        // Returns the same completed task whether the request succeeded or not.
        return y6.b_2.l(null)
    }

    override fun m(cause: Int, z: Boolean) {
        val client = target as com.google.android.gms.common.api.internal.o_2
        client.O.withLock {
            // `N` alternates between calls: with N false the call reports suspension and sets it;
            // the next call clears it and calls `h`.
            if (client.N) {
                client.N = false
                com.google.android.gms.common.api.internal.o_2.h(client, cause, z)
            } else {
                client.N = true
                client.F.onConnectionSuspended(cause)
            }
        }
    }

    fun publishSessionEvent(sessionEvent: com.google.firebase.sessions.r_2) {
        // Fetches the transport factory lazily from the provider in `target` each time an event is
        // published.
        val transportFactory = (target as d7.b_2).get() as q3.f_2
        val encoding = q3.b_2("json")
        // The transformer is built from this adapter with the constant 20.
        val transformer = D4.r_2(this, 20)
        (transportFactory as t3.p_2).a("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .C(q3.a_2(null, sessionEvent, q3.c_2.DEFAULT), com.google.gson.internal.b_2(24))
    }

    override fun onAdLoaded() {
        // Both branches store `request.e` under key `F.a`, and a new load replaces any earlier
        // entry with the same key. They differ only in the type `request.e` is cast to, so kind 15
        // must hold a `V9.f_2`.
        when (kind) {
            15 -> {
                val request = target as d0_2
                ((request.G as T9.a_2).b as ConcurrentHashMap<Any?, Any?>).put(
                    (request.F as R9.c_2).a,
                    request.e as V9.f_2
                )
            }
            else -> {
                val request = target as d0_2
                ((request.G as T9.a_2).b as ConcurrentHashMap<Any?, Any?>).put(
                    (request.F as R9.c_2).a,
                    request.e as Z9.c_2
                )
            }
        }
    }

    override fun onComplete(task: P5.i_2<Any?>) {
        // Without an error, the flag `d` on the task decides between `continuation.o(null)` and
        // resuming with the task's result from `h()`.
        val error = task.g()
        val continuation = target as kotlinx.coroutines.k_2<Any?>
        if (error == null) {
            if ((task as P5.s_2<*>).d) {
                continuation.o(null)
            } else {
                continuation.resumeWith(Result.success(task.h()))
            }
        } else {
            continuation.resumeWith(Result.failure(error))
        }
    }

    override fun onPostMessage(
        view: WebView?,
        message: InvocationHandler?,
        sourceOrigin: Uri?,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler?
    ) {
        val webMessage = lb.b_2.b(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val portHandlers = webMessage.ports
        val ports = arrayOfNulls<d1.s_2>(portHandlers.size)
        // Wraps each raw port in a new `s_2` built with the constant 18; the array stays the same
        // length and order as the message's ports.
        for (i in portHandlers.indices) {
            val portHandler = portHandlers[i]
            val port = d1.s_2(18, false)
            port.F = lb.b_2.b(WebMessagePortBoundaryInterface::class.java, portHandler) as WebMessagePortBoundaryInterface
            ports[i] = port
        }
        // When the check on `u_2.d` passes, the typed payload is read. Type 0 is text and type 1
        // is an array buffer; any other type gives null and the message is dropped.
        val messageCompat: W0.d_2? = if (u_2.d.b()) {
            val payload = lb.b_2.b(
                WebMessagePayloadBoundaryInterface::class.java,
                webMessage.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            when (payload.type) {
                0 -> W0.d_2(payload.asString, ports)
                1 -> W0.d_2(payload.asArrayBuffer, ports)
                else -> null
            }
        } else {
            // Otherwise the plain `data` string is used.
            W0.d_2(webMessage.data, ports)
        }
        if (messageCompat != null) {
            val replyProxyBoundary: IsomorphicObjectBoundaryInterface =
                lb.b_2.b(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            // Reuses a peer already attached to the reply proxy, or creates one with the given
            // factory, so one proxy keeps mapping to the same wrapper.
            val supportReplyProxy = replyProxyBoundary.getOrCreatePeer(E1.v_2(replyProxyBoundary, 7)) as n_2
            (target as W0.h_2).a(view, messageCompat, sourceOrigin, isMainFrame, supportReplyProxy)
        }
    }

    fun removeWork(id: d1.j): androidx.work.impl.h_2? {
        // Returns null when no record exists for the id.
        return (target as LinkedHashMap<Any?, Any?>).remove(id) as androidx.work.impl.h_2?
    }

    override fun q(loadable: N_2?, error: IOException?, errorCount: Int): A4.J_2 {
        val mediaSource = (target as com.google.android.exoplayer2.source.hls.x_2).e as k4.f_2
        C4.b_2.t("DashMediaSource", "Failed to resolve time offset.", error)
        mediaSource.x(true)
        // Always returns `S_2.H`, whatever the `errorCount`, after the same handling as the
        // failure branch of `f`.
        return S_2.H
    }

    override fun r(view: View?, insets: B0_2): B0_2 {
        val dialog = target as V5.i_2
        val callback = dialog.L
        if (callback != null) {
            // The old callback is removed before `dialog.L` is replaced, since its reference is
            // lost after that and it would stay registered.
            dialog.c.removeBottomSheetCallback(callback)
        }
        val edgeToEdgeCallback = V5.h_2(dialog.G, insets)
        dialog.L = edgeToEdgeCallback
        edgeToEdgeCallback.e(dialog.window)
        val bottomSheetBehavior: BottomSheetBehavior<*> = dialog.c
        val newCallback = dialog.L
        // addBottomSheetCallback skips a callback already added. The insets are returned
        // unchanged.
        bottomSheetBehavior.addBottomSheetCallback(newCallback)
        return insets
    }

    fun removeWorkSpecs(workSpecId: String): List<*> {
        val tokens = target as LinkedHashMap<d1.j, Any?>
        val matching = LinkedHashMap<d1.j, Any?>()
        // Matches are collected first and removed in a second pass, because removing from a
        // LinkedHashMap while iterating it throws ConcurrentModificationException.
        for ((key, value) in tokens) {
            if (key.a == workSpecId) {
                matching[key] = value
            }
        }
        for (key in matching.keys) {
            tokens.remove(key)
        }
        // Example: keys (A,1), (B,1), (A,2) with id A return the values of the first and third in
        // insertion order, and only (B,1) stays.
        return va.j.J0(matching.values)
    }

    fun removeRecyclerChild(index: Int) {
        val recyclerViewGroup = target as RecyclerView
        val child: View? = recyclerViewGroup.getChildAt(index)
        // A null child, for an index with no child, skips the cleanup, but `removeViewAt` still
        // runs.
        if (child != null) {
            androidx.recyclerview.widget.RecyclerViewStatics.M(child)
            child.clearAnimation()
        }
        recyclerViewGroup.removeViewAt(index)
    }

    fun getOrCreateWorkRecord(id: d1.j): androidx.work.impl.h_2 {
        val tokens = target as LinkedHashMap<Any?, Any?>
        // Example: the first call for an id creates and stores a record; later calls return that
        // same instance until `removeWork` or `removeWorkSpecs` takes it out.
        var record = tokens[id]
        if (record == null) {
            record = androidx.work.impl.h_2(id)
            tokens[id] = record
        }
        return record as androidx.work.impl.h_2
    }

    fun logMessage(priority: Int, tag: String?, messages: List<*>, useSafeTag: Boolean, isDebug: Boolean) {
        // The level is one less than the priority: priority 1 picks Q, 2 picks K, L or J, 4 picks
        // R and 5 picks N, O or M. Any other priority, such as 3 or 6, falls back to P.
        val level = priority - 1
        val service: i0_2 = target as X_2
        val logs = (service.e as c0_2).L
        c0_2.f(logs)
        val logger: H = when (level) {
            0 -> logs.Q
            // `useSafeTag` takes precedence; `isDebug` only matters when it is false.
            1 -> if (useSafeTag) logs.K else if (!isDebug) logs.L else logs.J
            3 -> logs.R
            4 -> if (useSafeTag) logs.N else if (!isDebug) logs.O else logs.M
            else -> logs.P
        }
        // One to three messages use the overload for that count; the three-message form takes the
        // tag first. Zero or more than three messages log only the tag.
        when (messages.size) {
            1 -> logger.g(messages[0], tag)
            2 -> logger.h(messages[0], tag, messages[1])
            3 -> logger.i(tag, messages[0], messages[1], messages[2])
            else -> logger.f(tag)
        }
    }

    override fun zza_2(): Any {
        // The Application object is taken from field `e` of the source held in `target`, and a new
        // `n_2` is built on each call.
        val application = (target as com.google.android.exoplayer2.source.hls.x_2).e as Application
        return com.google.android.gms.internal.consent_sdk.n_2(application)
    }
}
