// Stands in for Fetch2's FetchImpl (the Fetch client): a small working file downloader over OkHttp,
// with a queue under a concurrent limit, progress with ETA and speed, pause and resume by ranges,
// retry, remove, delete with the file, rename and query. State lives on one thread (handlerWrapper).
package app.download.tasks;

import D9.k_2;
import N9.o_2;
import N9.p_2;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import app.downloader.dao.Download;
import core.Callback;
import engine.EngineStatus;
import errors.DownloadError;
import fetchclient.ServerResponse;
import fetchconfig.FetchConfiguration;
import fetcherror.FetchException;
import fetchdefaults.FetchLogger;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadContext {
    /** Downloads by files folder and namespace, kept across instances as Fetch keeps them in its database. */
    private static final Map<String, LinkedHashMap<Integer, Download>> STORES = new HashMap<>();

    /**
     * Fetch retries a failed download by itself only as often as the auto-retry attempts in its
     * configuration allow, while this stub always retries one on its own, up to three tries in
     * all.
     */
    public static final int MAX_TRIES = 3;
    public static final long RETRY_DELAY_MS = 500L;

    public final Object lock = new Object();
    public volatile boolean closed;
    public final FetchConfiguration fetchConfiguration;
    public final FetchLogger logger;
    public final HandlerWrapper handlerWrapper;
    public final Handler handler;
    public final DownloadContext fetchHandler = this;
    /** Fetch's database manager: the downloads kept by id (this store). */
    public final DownloadContext databaseManager = this;
    /** Fetch's listener coordinator: its main listener is the first listener added (the manager's relay). */
    public final app.download.priority.ListenerCoordinator listenerHolder = new app.download.priority.ListenerCoordinator();
    public final Runnable scheduledRunnable = () -> { };
    public final Runnable retryRunnable = () -> { };
    public final List<Object> observers = new ArrayList<>();

    private final List<DownloadEventRelay> listeners = new CopyOnWriteArrayList<>();
    private final LinkedHashMap<Integer, Download> store;
    private final Map<Integer, Call> calls = new java.util.concurrent.ConcurrentHashMap<>();
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final java.util.concurrent.ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private int concurrentLimit;

    public DownloadContext(FetchConfiguration configuration) {
        this.fetchConfiguration = configuration;
        this.logger = configuration.logger;
        this.concurrentLimit = configuration.concurrentLimit;
        this.handlerWrapper = new HandlerWrapper(configuration.namespace);
        this.handler = handlerWrapper.handler;
        // One store per namespace in the app's files folder, as Fetch keeps one database there.
        String key = configuration.appContext.getFilesDir().getAbsolutePath() + "/" + configuration.namespace;
        // Unlike Fetch's database, this shared map is held only in memory, so stored downloads
        // last only as long as the process does.
        synchronized (STORES) {
            LinkedHashMap<Integer, Download> existing = STORES.get(key);
            if (existing == null) {
                existing = new LinkedHashMap<>();
                STORES.put(key, existing);
            }
            store = existing;
        }
        // Downloads left running by a closed instance go on in this one.
        handlerWrapper.post(() -> {
            for (Download d : snapshot()) {
                if (d.getStatus() == EngineStatus.DOWNLOADING) d.setStatus(EngineStatus.QUEUED);
            }
            processQueue();
        });
    }

    public boolean isClosed() { return closed; }

    public void throwExceptionIfClosed() {
        if (closed) throw new FetchException("Fetch instance has been closed", DownloadError.FETCH_ALREADY_CLOSED);
    }

    public void checkNotClosed() { throwExceptionIfClosed(); }

    public void addListener(DownloadEventRelay listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
        if (listenerHolder.mainListener == null) listenerHolder.mainListener = listener;
    }

    // ---- calls that post themselves onto the engine thread ----

    /** enqueue: onSuccess gets the request, onError a DownloadError. */
    public void c(k_2 request, Callback<Object> onSuccess, Callback<Object> onError) {
        synchronized (lock) {
            throwExceptionIfClosed();
            handlerWrapper.post(() -> enqueueNow(request, onSuccess, onError));
        }
    }

    public void pause(List<Integer> ids, Callback<Object> func) {
        synchronized (lock) {
            throwExceptionIfClosed();
            handlerWrapper.post(() -> pauseNow(ids, func));
        }
    }

    public void delete(List<Integer> ids, Callback<Object> func) {
        synchronized (lock) {
            throwExceptionIfClosed();
            handlerWrapper.post(() -> deleteNow(ids, func));
        }
    }

    public void getDownloads(Callback<Object> func) {
        synchronized (lock) {
            throwExceptionIfClosed();
            handlerWrapper.post(() -> func.accept(snapshot()));
        }
    }

    // ---- work done on the engine thread (the actions call these) ----

    public void enqueueNow(k_2 request, Callback<Object> onSuccess, Callback<Object> onError) {
        Download existing = find(request.y());
        if (existing != null && isActive(existing.getStatus())) {
            if (onSuccess != null) onSuccess.accept(request);
            return;
        }
        Download download = new Download(request);
        synchronized (store) { store.put(download.getId(), download); }
        download.setStatus(EngineStatus.ADDED);
        // Listeners are called directly on the engine thread here, whereas Fetch posts its
        // listener callbacks to the main thread.
        for (DownloadEventRelay l : listeners) l.onAdded(download);
        download.setStatus(EngineStatus.QUEUED);
        for (DownloadEventRelay l : listeners) l.onQueued(download, false);
        if (onSuccess != null) onSuccess.accept(request);
        processQueue();
    }

    public void pauseNow(List<Integer> ids, Callback<Object> func) {
        List<Download> found = new ArrayList<>();
        for (Download d : getByIds(ids)) if (d != null) found.add(d);
        List<Download> done = pause(found);
        for (Download d : done) for (DownloadEventRelay l : listeners) l.onPaused(d);
        if (func != null) func.accept(done);
    }

    // ---- FetchHandler's calls (the FetchImpl lambdas of DownloadTask and PinFetchTask tell the listeners) ----

    /** The stored downloads of the ids, null where there is none. */
    public List<Download> getByIds(List<Integer> ids) {
        List<Download> found = new ArrayList<>();
        for (Integer id : ids) found.add(find(id));
        return found;
    }

    /** Stores and queues the requests; one already active stays as it is. Returns their downloads. */
    public List<Download> enqueue(List<k_2> requests) {
        List<Download> done = new ArrayList<>();
        for (k_2 request : requests) {
            Download existing = find(request.y());
            if (existing != null && isActive(existing.getStatus())) {
                done.add(existing);
                continue;
            }
            Download download = new Download(request);
            synchronized (store) { store.put(download.getId(), download); }
            download.setStatus(EngineStatus.QUEUED);
            done.add(download);
        }
        processQueue();
        return done;
    }

    /** Pauses those of the downloads that run or wait; returns them. */
    public List<Download> pause(List<Download> downloads) {
        List<Download> done = new ArrayList<>();
        for (Download d : downloads) {
            if (!(d.getStatus() == EngineStatus.DOWNLOADING || d.getStatus() == EngineStatus.QUEUED)) continue;
            stop(d);
            d.setStatus(EngineStatus.PAUSED);
            done.add(d);
        }
        processQueue();
        return done;
    }

    public void resumeNow(List<Integer> ids, Callback<Object> func) {
        List<Download> done = new ArrayList<>();
        for (Integer id : ids) {
            Download d = find(id);
            if (d == null || d.getStatus() != EngineStatus.PAUSED) continue;
            d.setStatus(EngineStatus.QUEUED);
            done.add(d);
            for (DownloadEventRelay l : listeners) l.onResumed(d);
        }
        if (func != null) func.accept(done);
        processQueue();
    }

    public void retryNow(List<Integer> ids, Callback<Object> func) {
        List<Download> done = new ArrayList<>();
        for (Integer id : ids) {
            Download d = find(id);
            if (d == null || !(d.getStatus() == EngineStatus.FAILED || d.getStatus() == EngineStatus.CANCELLED)) continue;
            d.setLastError(null);
            d.setTries(0);
            d.setStatus(EngineStatus.QUEUED);
            done.add(d);
            for (DownloadEventRelay l : listeners) l.onQueued(d, false);
        }
        if (func != null) func.accept(done);
        processQueue();
    }

    /** Drops the download and keeps its file. */
    public void removeNow(int id, Callback<Object> func) {
        Download d = find(id);
        if (d != null) {
            stop(d);
            synchronized (store) { store.remove(id); }
            d.setStatus(EngineStatus.REMOVED);
            for (DownloadEventRelay l : listeners) l.onRemoved(d);
        }
        if (func != null) func.accept(d);
        processQueue();
    }

    /** Drops the downloads and deletes their files. */
    public void deleteNow(List<Integer> ids, Callback<Object> func) {
        List<Download> done = new ArrayList<>();
        for (Integer id : ids) {
            Download d = find(id);
            if (d == null) continue;
            stop(d);
            synchronized (store) { store.remove(id); }
            deleteFile(d);
            d.setStatus(EngineStatus.DELETED);
            done.add(d);
            for (DownloadEventRelay l : listeners) l.onDeleted(d);
        }
        if (func != null) func.accept(done);
        processQueue();
    }

    /** Renames the file of a completed download within its folder. */
    public void renameNow(int id, String newName, Callback<Object> success, Callback<Object> failure) {
        Download d = find(id);
        if (d == null || d.getStatus() != EngineStatus.COMPLETED) {
            failure.accept(new DownloadError(DownloadError.REQUEST_DOES_NOT_EXIST, new IOException("No completed download " + id)));
            return;
        }
        File from = localFile(d);
        File to = from == null ? null : new File(from.getParentFile(), newName);
        if (from == null || to.exists() || !from.renameTo(to)) {
            failure.accept(new DownloadError(DownloadError.FAILED_TO_RENAME_FILE, new IOException("Cannot rename to " + newName)));
            return;
        }
        d.setFile(pathutil.PathChecks.isUri(d.getFile()) ? android.net.Uri.fromFile(to).toString() : to.getAbsolutePath());
        success.accept(d);
    }

    public void replaceExtrasNow(int id, o_2 extras, Callback<Object> success, Callback<Object> failure) {
        Download d = find(id);
        if (d == null) {
            failure.accept(new DownloadError(DownloadError.REQUEST_DOES_NOT_EXIST, null));
            return;
        }
        d.getRequest().setExtras(extras);
        success.accept(d);
    }

    public void setConcurrentLimitNow(int limit) {
        if (limit < 0) throw new FetchException("Concurrent limit cannot be less than 0", 0);
        concurrentLimit = limit;
        processQueue();
    }

    public boolean hasActiveDownloads(boolean includeAddedDownloads) {
        for (Download d : snapshot()) {
            EngineStatus s = d.getStatus();
            if (s == EngineStatus.QUEUED || s == EngineStatus.DOWNLOADING || (includeAddedDownloads && s == EngineStatus.ADDED)) return true;
        }
        return false;
    }

    /** Fetch's check before a queue task (ActionRunnable kind 24, on the client built after a downloader change): throws once closed. */
    public void clearQueue() { throwExceptionIfClosed(); }

    /** Pauses what runs, without telling listeners, and shuts the threads. */
    public void closeNow() {
        closed = true;
        for (Download d : snapshot()) if (d.getStatus() == EngineStatus.DOWNLOADING) stop(d);
        calls.clear();
        workers.shutdown();
        timer.shutdown();
        handlerWrapper.close();
    }

    /** Asks the server for a URL's headers and size (getServerResponse). Runs on the calling thread. */
    public void serverResponseNow(String url, Map<String, String> headers, Callback<Object> onResponse, Callback<Object> onError) {
        // Fetch makes this request on its background thread and posts the result to the main
        // thread, while here the caller's thread does the network call and gets the callback.
        ServerResponse response;
        try {
            response = fetchServerResponse(url, headers);
        } catch (Exception e) {
            DownloadError error = errors.ErrorMapper.fromMessage(e.getMessage());
            error.setThrowable(e);
            onError.accept(error);
            return;
        }
        onResponse.accept(response);
    }

    /** The server's answer for a URL (FetchHandler.getServerResponse); throws when it fails. */
    public ServerResponse fetchServerResponse(String url, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder().url(url).header("Range", "bytes=0-");
        if (headers != null) for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
        try (Response response = client().newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + url);
            return new ServerResponse(response.code(), response.headers().toMultimap(), totalFrom(response, 0));
        }
    }

    // ---- queue and workers ----

    void processQueue() {
        if (closed) return;
        int running = 0;
        List<Download> queued = new ArrayList<>();
        for (Download d : snapshot()) {
            if (d.getStatus() == EngineStatus.DOWNLOADING) running++;
            else if (d.getStatus() == EngineStatus.QUEUED && !calls.containsKey(d.getId())) queued.add(d);
        }
        // Higher priority first, then in the order added.
        queued.sort((a, b) -> b.getRequest().priority.ordinal() - a.getRequest().priority.ordinal());
        for (Download d : queued) {
            if (running >= concurrentLimit) break;
            if (d.getRequest().networkType == D9.g_2.WIFI_ONLY && !onWifi()) {
                for (DownloadEventRelay l : listeners) l.onWaitingOnNetwork(d);
                continue;
            }
            start(d);
            running++;
        }
    }

    private void start(Download d) {
        d.setStatus(EngineStatus.DOWNLOADING);
        d.setTries(d.getTries() + 1);
        // A first start writes from byte 0; a resumed one goes on after what is on disk.
        long offset = d.getDownloadedBytes() > 0 ? localLength(d) : 0;
        d.setDownloadedBytes(offset);
        Request.Builder builder = new Request.Builder().url(d.getUrl());
        for (Map.Entry<String, String> e : d.getHeaders().entrySet()) builder.header(e.getKey(), e.getValue());
        if (offset > 0) builder.header("Range", "bytes=" + offset + "-");
        Call call = client().newCall(builder.build());
        calls.put(d.getId(), call);
        for (DownloadEventRelay l : listeners) l.onStarted(d, null, 1);
        workers.execute(() -> run(d, call, offset));
    }

    private void run(Download d, Call call, long offset) {
        p_2 output = null;
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new HttpFailure(response.code());
            }
            long start = response.code() == 206 ? offset : 0;
            long total = totalFrom(response, start);
            d.setTotalBytes(total);
            d.setDownloadedBytes(start);
            output = fetchConfiguration.storageResolver.D(
                new L4.o_2(d.getId(), d.getUrl(), d.getHeaders(), d.getFile(), d.getFileUri(), "GET"));
            output.setWriteOffset(start);
            ResponseBody body = response.body();
            InputStream in = body.byteStream();
            byte[] buffer = new byte[8192];
            long lastReport = System.nanoTime();
            long bytesSinceReport = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (calls.get(d.getId()) != call) return;
                output.write(buffer, 0, read);
                d.setDownloadedBytes(d.getDownloadedBytes() + read);
                bytesSinceReport += read;
                long now = System.nanoTime();
                // Progress goes out about every 300 ms here whatever the configuration says,
                // whereas Fetch reports at the progress interval set in its configuration.
                if (now - lastReport >= 300_000_000L) {
                    reportProgress(d, call, bytesSinceReport, now - lastReport);
                    lastReport = now;
                    bytesSinceReport = 0;
                }
            }
            output.flush();
            if (d.getTotalBytes() < 0) d.setTotalBytes(d.getDownloadedBytes());
            final long elapsed = System.nanoTime() - lastReport;
            final long lastBytes = bytesSinceReport;
            handlerWrapper.post(() -> {
                if (calls.get(d.getId()) != call) return;
                calls.remove(d.getId());
                reportProgressNow(d, lastBytes, elapsed);
                d.setStatus(EngineStatus.COMPLETED);
                d.setEtaInMilliSeconds(0);
                for (DownloadEventRelay l : listeners) l.onCompleted(d);
                processQueue();
            });
        } catch (Exception e) {
            handlerWrapper.post(() -> {
                if (calls.get(d.getId()) != call) return;
                calls.remove(d.getId());
                DownloadError error = new DownloadError(
                    e instanceof HttpFailure ? DownloadError.REQUEST_NOT_SUCCESSFUL
                        : e instanceof java.net.SocketTimeoutException ? DownloadError.CONNECTION_TIMED_OUT
                        : DownloadError.UNKNOWN, e);
                d.setLastError(error);
                d.setStatus(EngineStatus.FAILED);
                for (DownloadEventRelay l : listeners) l.onError(d, error, e);
                // A failed download is tried again by itself, up to MAX_TRIES in all.
                if (d.getTries() < MAX_TRIES) {
                    timer.schedule(() -> handlerWrapper.post(() -> {
                        if (closed || d.getStatus() != EngineStatus.FAILED || find(d.getId()) != d) return;
                        d.setStatus(EngineStatus.QUEUED);
                        for (DownloadEventRelay l : listeners) l.onQueued(d, false);
                        processQueue();
                    }), RETRY_DELAY_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
                processQueue();
            });
        } finally {
            if (output != null) {
                try { output.close(); } catch (IOException ignored) { }
            }
        }
    }

    private void reportProgress(Download d, Call call, long bytes, long nanos) {
        handlerWrapper.post(() -> {
            if (calls.get(d.getId()) == call) reportProgressNow(d, bytes, nanos);
        });
    }

    /** Speed in bytes a second over the last stretch; ETA from it, or -1 while unknown. */
    private void reportProgressNow(Download d, long bytes, long nanos) {
        // Speed here comes only from the last stretch. For example, 600,000 bytes in 0.3 s gives
        // 2,000,000 bytes a second, and with 4,000,000 bytes left that gives an ETA of 2,000 ms.
        // Fetch instead averages speed over several recent readings before it works out the ETA.
        long speed = nanos > 0 ? bytes * 1_000_000_000L / nanos : 0;
        long left = d.getTotalBytes() - d.getDownloadedBytes();
        long eta = d.getTotalBytes() < 0 ? -1 : speed > 0 ? left * 1000 / speed : (left == 0 ? 0 : -1);
        d.setDownloadedBytesPerSecond(speed);
        d.setEtaInMilliSeconds(eta);
        for (DownloadEventRelay l : listeners) l.onProgress(d, eta, speed);
    }

    private void stop(Download d) {
        Call call = calls.remove(d.getId());
        if (call != null) call.cancel();
    }

    private OkHttpClient client() { return fetchConfiguration.httpDownloader.client; }

    private Download find(int id) {
        synchronized (store) { return store.get(id); }
    }

    private List<Download> snapshot() {
        synchronized (store) { return new ArrayList<>(store.values()); }
    }

    private static boolean isActive(EngineStatus s) {
        return s == EngineStatus.QUEUED || s == EngineStatus.DOWNLOADING || s == EngineStatus.ADDED;
    }

    private static long totalFrom(Response response, long start) {
        String range = response.header("Content-Range");
        if (range != null && range.contains("/")) {
            try { return Long.parseLong(range.substring(range.indexOf('/') + 1).trim()); } catch (NumberFormatException ignored) { }
        }
        long length = response.body() != null ? response.body().contentLength() : -1;
        return length < 0 ? -1 : start + length;
    }

    private File localFile(Download d) {
        String file = d.getFile();
        if (file.startsWith("content://")) return null;
        return file.startsWith("file://") ? new File(android.net.Uri.parse(file).getPath()) : new File(file);
    }

    private long localLength(Download d) {
        File file = localFile(d);
        if (file != null) return file.exists() ? file.length() : 0;
        return d.getDownloadedBytes();
    }

    private void deleteFile(Download d) {
        File file = localFile(d);
        if (file != null) {
            file.delete();
            return;
        }
        try {
            android.provider.DocumentsContract.deleteDocument(
                fetchConfiguration.appContext.getContentResolver(), android.net.Uri.parse(d.getFile()));
        } catch (Exception e) {
            logger.debug("Cannot delete " + d.getFile() + ": " + e);
        }
    }

    private boolean onWifi() {
        Context context = fetchConfiguration.appContext;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static final class HttpFailure extends IOException {
        HttpFailure(int code) { super("HTTP " + code); }
    }
}
