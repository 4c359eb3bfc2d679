/*
 * Runs one of many unrelated deferred jobs behind a single Runnable. The final kind chosen at
 * construction selects a branch of run(), and the three untyped slots first, second and third
 * carry that branch's inputs, which are cast back to concrete types only when the branch executes.
 * The branches save and forward measurement data, rewrite and dispatch events, fetch a URL, look
 * up an app instance id, pace crash report sends, step a scroll animation, update constraint proxy
 * receivers, collect cookie signals, run consent actions and route cast messages. The fetch branch
 * reports its outcome through onHttpResponse, which hands it to the network client's worker
 * thread. Kinds 15 to 18 pass this object itself into the new tasks they submit, and any throwable
 * leaves run unwrapped through sneakyThrow.
 */
package app.measurement2;

import android.animation.ValueAnimator;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import app.measurement2.ConstraintProxy$BatteryChargingProxy;
import app.measurement2.ConstraintProxy$BatteryNotLowProxy;
import app.measurement2.ConstraintProxy$NetworkStateProxy;
import app.measurement2.ConstraintProxy$StorageNotLowProxy;
import app.measurement2.ConstraintProxyUpdateReceiver;

import accessibility.ViewDelegate;
import async.BackgroundCall;
import async.ResultCallback;
import behavior.ScrollBehavior;
import app.bridge.CallbackRouter;
import castapi.ApiClient;
import castclient.CastClient;
import castclient.ClientListener;
import castclient.MessageCallback;
import castmedia.MediaChannel;
import common.ConsentInfo;
import common.StringUtil;
import crash.CrashReport;
import app.di.ServiceContainer;
import dispatch.MainTask;
import events.EventSource;
import forms.FormDependencies;
import jobs.JobRunner;
import listeners.LoadListener;
import loader.FormLoader;
import reports.ReportQueue;
import app.shared.CallbackAdapter;
import signals.SignalFormat;
import signals.SignalRequest;
import streams.DataStream;
import taskapi.TaskSource;
import tasks.ActionTask;
import tasks.AdapterHolder;
import tasks.CallbackTask;
import tasks.ResultTask;
import web.WebViewBridge;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.internal.ads.X9;
import com.google.android.gms.internal.ads.Xk;
import com.google.android.gms.internal.ads.ye;
import com.google.android.material.appbar.AppBarLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor a caller picks fixes both the kind and the order in which its arguments land in
 * the slots. A dispatcher therefore works only when its slot types match what the branch for its
 * kind casts them to; otherwise run fails with ClassCastException.
 */
public final class TaskDispatcher implements Runnable {

    // Selects which task run() performs.
    public final int kind;
    /**
     * Public and reassignable, unlike kind, and each holds whatever its branch expects. For
     * example, kind 5 keeps the NetworkClient in first, the URL in second and a callback in third.
     */
    public Object first, second, third;

    @Override
    public final void run() {
        // The single try lets branches call methods that throw checked exceptions (IOException,
        // RemoteException, JSONException) even though Runnable.run declares none. Anything that
        // escapes is rethrown as is by sneakyThrow.
        try {
            switch (this.kind) {
                // Kind 0 saves default event parameters for the app id in first, using the service
                // in second and the Bundle in third. One serialized row keyed by app_id is written
                // to the default_event_params table.
                case 0:
                    EventStore eventStore = ((MeasurementServiceImpl) this.second).manager.store;
                    // The store must be initialized, called on the worker thread and started
                    // before the database is touched. These checks run ahead of any parsing, so a
                    // misuse fails before any work is done.
                    MeasurementManager.checkInitialized(eventStore);
                    eventStore.checkOnWorkerThread();
                    eventStore.checkStarted();
                    String appId = (String) this.first;
                    com.google.android.gms.common.internal.G_2.e(appId);
                    com.google.android.gms.common.internal.G_2.e("dep");
                    TextUtils.isEmpty("");
                    Bundle bundle = (Bundle) this.third;
                    MeasurementHost host = (MeasurementHost) eventStore.host;
                    EventParams eventParams;
                    // A null or empty Bundle still produces an EventParams over a fresh empty
                    // Bundle, so the row written below carries zero parameters rather than being
                    // skipped.
                    if (bundle != null && !bundle.isEmpty()) {
                        // Invalid entries are removed from a copy, so the caller's Bundle keeps
                        // all its keys. Removal goes through the iterator so the key set can
                        // shrink while the loop walks it.
                        Bundle bundleCopy = new Bundle(bundle);
                        Iterator<String> iterator = bundleCopy.keySet().iterator();
                        while (iterator.hasNext()) {
                            String paramName = iterator.next();
                            if (paramName == null) {
                                Logger nameLogger = host.logger;
                                MeasurementHost.checkActive(nameLogger);
                                nameLogger.error.log("Param name can't be null");
                                iterator.remove();
                                continue;
                            }
                            MeasurementUtils paramUtils = host.utils;
                            MeasurementHost.checkComponent(paramUtils);
                            // normalizeValue returns null for a value it won't keep; such keys are
                            // dropped with a warning, and kept keys are written back in their
                            // normalized form. For example, a Bundle holding a null key, a
                            // rejected value and one accepted value ends with only the accepted
                            // key.
                            Object paramValue = paramUtils.normalizeValue(bundleCopy.get(paramName), paramName);
                            if (paramValue == null) {
                                Logger valueLogger = host.logger;
                                MeasurementHost.checkActive(valueLogger);
                                valueLogger.warn.log(host.nameFormatter.formatParam(paramName), "Param value can't be null");
                                iterator.remove();
                                continue;
                            }
                            MeasurementUtils putUtils = host.utils;
                            MeasurementHost.checkComponent(putUtils);
                            putUtils.putValue(bundleCopy, paramName, paramValue);
                        }
                        eventParams = new EventParams(bundleCopy);
                    } else {
                        eventParams = new EventParams(new Bundle());
                    }
                    ProtoUtils protoUtils = eventStore.manager.protoHelper;
                    MeasurementManager.checkInitialized(protoUtils);
                    com.google.android.gms.internal.measurement.N0_2 builder = com.google.android.gms.internal.measurement.O0_2.u();
                    builder.e();
                    com.google.android.gms.internal.measurement.O0_2.F(0L, (com.google.android.gms.internal.measurement.O0_2) builder.e);
                    BaseBundle paramsBundle = eventParams.bundle;
                    // Each key that survived the filter becomes one parameter entry carrying its
                    // name and value, appended to the builder in key-set order.
                    for (String key : paramsBundle.keySet()) {
                        com.google.android.gms.internal.measurement.Q0_2 paramBuilder = com.google.android.gms.internal.measurement.R0_2.u();
                        paramBuilder.i(key);
                        Object value = paramsBundle.get(key);
                        com.google.android.gms.common.internal.G_2.i(value);
                        protoUtils.setValue(paramBuilder, value);
                        builder.j(paramBuilder);
                    }
                    // The serialized message is what gets stored; its byte length is logged next
                    // to the formatted app id.
                    byte[] data = ((com.google.android.gms.internal.measurement.O0_2) builder.c()).c();
                    Logger logger = host.logger;
                    MeasurementHost.checkActive(logger);
                    logger.verbose.log(host.nameFormatter.formatId(appId), "Saving default event parameters, appId, data size", Integer.valueOf(data.length));
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("app_id", appId);
                    contentValues.put("parameters", data);
                    try {
                        // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that
                        // clashes with an existing one replaces it instead of failing. A return of
                        // -1 and a thrown SQLiteException are both only logged; neither leaves
                        // run, and the branch ends either way.
                        if (eventStore.getDatabase().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1) {
                            MeasurementHost.checkActive(logger);
                            logger.error.log(Logger.safeId(appId), "Failed to insert default event parameters (got -1). appId");
                        }
                        break;
                    } catch (SQLiteException insertError) {
                        MeasurementHost.checkActive(logger);
                        logger.error.log(Logger.safeId(appId), "Error storing default event parameters. appId", insertError);
                        break;
                    }
                // Kind 1 runs on the worker thread. A conditional property whose value is null is
                // removed for the app metadata in third; any other value sets it.
                case 1:
                    MeasurementServiceImpl propertyService = (MeasurementServiceImpl) this.second;
                    propertyService.manager.checkOnWorkerThread();
                    ScrapeCallback conditional = (ScrapeCallback) this.first;
                    Object conditionalValue = conditional.property.value();
                    MeasurementManager propertyManager = propertyService.manager;
                    AppMetadata propertyMetadata = (AppMetadata) this.third;
                    if (conditionalValue == null) {
                        propertyManager.removeConditionalProperty(conditional, propertyMetadata);
                        break;
                    } else {
                        propertyManager.setConditionalProperty(conditional, propertyMetadata);
                        break;
                    }
                // Kind 2 rewrites the event in first when needed and dispatches it through the
                // service in second with the app metadata in third. Each path that completes
                // dispatches the event, or its edited form, exactly once, plus any events the
                // evaluator created.
                case 2:
                    MeasurementServiceImpl eventService = (MeasurementServiceImpl) this.second;
                    eventService.getClass();
                    EventParcel event = (EventParcel) this.first;
                    // A campaign event ("_cmp") whose "_cis" parameter is "referrer broadcast" or
                    // "referrer API" is renamed "_cmpx" with the same params, origin and
                    // timestamp. A null or empty parameter Bundle leaves the event unchanged.
                    boolean isCampaign = "_cmp".equals(event.name);
                    MeasurementManager eventManager = eventService.manager;
                    if (isCampaign) {
                        EventParams campaignParams = event.params;
                        if (campaignParams != null) {
                            BaseBundle campaignBundle = campaignParams.bundle;
                            if (campaignBundle.size() != 0) {
                                String campaignSource = campaignBundle.getString("_cis");
                                if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource)) {
                                    Logger filterLogger = eventManager.logger();
                                    filterLogger.debug.log(event.toString(), "Event has been filtered ");
                                    event = new EventParcel("_cmpx", event.params, event.origin, event.timestamp);
                                }
                            }
                        }
                    }
                    // The name is read after any rename, so a filtered "_cmp" event reaches the
                    // evaluator and the dispatch as "_cmpx".
                    String eventName = event.name;
                    ConfigStore configStore = eventManager.configStore;
                    ProtoUtils eventProtoUtils = eventManager.protoHelper;
                    MeasurementManager.checkInitialized(configStore);
                    AppMetadata eventMetadata = (AppMetadata) this.third;
                    String appKey = eventMetadata.appKey;
                    // The evaluator path runs only when the metadata has a non-empty key, a config
                    // is stored for it and that config passes the non-zero check. Otherwise
                    // control falls through to the plain dispatch at the end of the branch.
                    if (!TextUtils.isEmpty(appKey)) {
                        com.google.android.gms.internal.measurement.F0_2 config = (com.google.android.gms.internal.measurement.F0_2) configStore.configs.get(appKey);
                        if (config != null && config.q() != 0) {
                            LogChannel verboseChannel = eventManager.logger().verbose;
                            String configKey = eventMetadata.appKey;
                            verboseChannel.log(configKey, "EES config found for");
                            ConfigStore evaluatorStore = eventManager.configStore;
                            MeasurementManager.checkInitialized(evaluatorStore);
                            com.google.android.gms.internal.measurement.F_2 evaluator = TextUtils.isEmpty(configKey) ? null : (com.google.android.gms.internal.measurement.F_2) evaluatorStore.evaluators.get(configKey);
                            // A config without a loaded evaluator logs "EES not loaded for" and
                            // dispatches the event untouched.
                            if (evaluator != null) {
                                com.google.android.gms.internal.measurement.c_2 result = evaluator.c;
                                boolean applied = false;
                                try {
                                    MeasurementManager.checkInitialized(eventProtoUtils);
                                    // The evaluator receives a map copy of the parameters and the
                                    // event name translated through the EventNames tables. A name
                                    // with no translation is passed as is.
                                    HashMap eventMap = ProtoUtils.toMap(event.params.copyBundle(), true);
                                    String translated = EventNames.translate(eventName, EventNames.fromNames, EventNames.toNames);
                                    String mappedName = translated == null ? eventName : translated;
                                    applied = evaluator.b(new com.google.android.gms.internal.measurement.b_2(mappedName, event.timestamp, eventMap));
                                } catch (com.google.android.gms.internal.measurement.a0 evaluationError) {
                                    Logger eesLogger = eventManager.logger();
                                    eesLogger.error.log(eventMetadata.appId, "EES error. appId, eventName", eventName);
                                }
                                if (!applied) {
                                    eventManager.logger().verbose.log(eventName, "EES was not applied to event");
                                    eventService.dispatchEvent(event, eventMetadata);
                                    break;
                                }
                                // When the evaluator applied and the two compared result values
                                // differ, the event rebuilt from the result replaces the original.
                                // When they match, the original goes out.
                                if (!result.b.equals(result.a)) {
                                    eventManager.logger().verbose.log(eventName, "EES edited event");
                                    MeasurementManager.checkInitialized(eventProtoUtils);
                                    eventService.dispatchEvent(ProtoUtils.toEvent(result.b), eventMetadata);
                                } else {
                                    eventService.dispatchEvent(event, eventMetadata);
                                }
                                // Events the evaluator created are dispatched after the main
                                // event, in list order, each with the same metadata.
                                if (!result.c.isEmpty()) {
                                    for (com.google.android.gms.internal.measurement.b_2 created : (ArrayList<com.google.android.gms.internal.measurement.b_2>) result.c) {
                                        Logger createdLogger = eventManager.logger();
                                        createdLogger.verbose.log(created.a, "EES logging created event");
                                        MeasurementManager.checkInitialized(eventProtoUtils);
                                        eventService.dispatchEvent(ProtoUtils.toEvent(created), eventMetadata);
                                    }
                                }
                                break;
                            } else {
                                eventManager.logger().verbose.log(configKey, "EES not loaded for");
                                eventService.dispatchEvent(event, eventMetadata);
                                break;
                            }
                        }
                    }
                    // Reached when the metadata key is empty or no qualifying config is stored for
                    // it.
                    eventService.dispatchEvent(event, eventMetadata);
                    break;
                // Kind 3 logs the event in third under the source string in first, on the worker
                // thread of the service in second.
                case 3:
                    MeasurementServiceImpl logService = (MeasurementServiceImpl) this.second;
                    logService.manager.checkOnWorkerThread();
                    EventParcel loggedEvent = (EventParcel) this.third;
                    String eventSource = (String) this.first;
                    logService.manager.logEvent(loggedEvent, eventSource);
                    break;
                // Kind 4 mirrors kind 1 for a user attribute: a null value removes the property by
                // the attribute's name, and any other value sets it.
                case 4:
                    MeasurementServiceImpl attributeService = (MeasurementServiceImpl) this.second;
                    attributeService.manager.checkOnWorkerThread();
                    UserAttribute attribute = (UserAttribute) this.first;
                    Object attributeValue = attribute.value();
                    MeasurementManager attributeManager = attributeService.manager;
                    AppMetadata attributeMetadata = (AppMetadata) this.third;
                    if (attributeValue == null) {
                        attributeManager.removeUserProperty(attribute.name, attributeMetadata);
                        break;
                    } else {
                        attributeManager.setUserProperty(attribute, attributeMetadata);
                        break;
                    }
                // Kind 5 fetches the URL in second for the NetworkClient in first, then reports
                // the code, error, body and headers through onHttpResponse.
                case 5:
                    NetworkClient networkClient = (NetworkClient) this.first;
                    MeasurementHost clientHost = (MeasurementHost) networkClient.host;
                    MeasurementHost requestHost = (MeasurementHost) networkClient.host;
                    WorkerThread worker = clientHost.worker;
                    MeasurementHost.checkActive(worker);
                    // The fetch must run on the client's worker thread, and this check enforces
                    // that before any network access.
                    worker.checkOnThread();
                    HttpURLConnection connection = null;
                    Map<String, List<String>> headerFields = null;
                    // If the failure happens before the server answers, responseCode stays 0 and
                    // headerFields stays null, and onHttpResponse receives those values.
                    int responseCode = 0;
                    byte[] body;
                    try {
                        URLConnection urlConnection = ((URL) this.second).openConnection();
                        // A URL whose connection is not HTTP (for example file:) fails here with
                        // an IOException, which is reported as code 0 with that exception.
                        if (!(urlConnection instanceof HttpURLConnection)) {
                            throw new IOException("Failed to obtain HTTP connection");
                        }
                        connection = (HttpURLConnection) urlConnection;
                        connection.setDefaultUseCaches(false);
                        requestHost.getClass();
                        // The connect timeout is 60 s and the read timeout 61 s. Caches and
                        // redirect following are off, so a 3xx status is reported as is rather
                        // than followed.
                        connection.setConnectTimeout(60000);
                        requestHost.getClass();
                        connection.setReadTimeout(61000);
                        connection.setInstanceFollowRedirects(false);
                        connection.setDoInput(true);
                        // Status and headers are read before the body, so an error status still
                        // carries them. For a 404, getInputStream throws an IOException, and
                        // onHttpResponse gets 404, that exception, a null body and the headers.
                        responseCode = connection.getResponseCode();
                        headerFields = connection.getHeaderFields();
                        InputStream inputStream = null;
                        try {
                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            inputStream = connection.getInputStream();
                            // Reads 1 KiB at a time until read returns 0 or -1, collecting the
                            // whole body in memory.
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read = inputStream.read(buffer);
                                if (read <= 0) {
                                    break;
                                } else {
                                    output.write(buffer, 0, read);
                                }
                            }
                            body = output.toByteArray();
                        } catch (Throwable readError) {
                            // On a read failure the stream is closed before the error moves on to
                            // the outer handlers.
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            throw readError;
                        }
                        inputStream.close();
                    } catch (IOException ioException) {
                        // In every outcome the connection is disconnected before the result is
                        // reported.
                        if (connection != null) {
                            connection.disconnect();
                        }
                        onHttpResponse(responseCode, ioException, null, headerFields);
                        break;
                    } catch (Throwable failure) {
                        // Any other throwable is reported with neither error nor body and is then
                        // rethrown out of run.
                        if (connection != null) {
                            connection.disconnect();
                        }
                        onHttpResponse(responseCode, null, null, headerFields);
                        throw failure;
                    }
                    connection.disconnect();
                    onHttpResponse(responseCode, null, body, headerFields);
                    break;
                // Kind 6 looks up the app instance id through the ServiceClient in third for the
                // metadata in first. It publishes the id in the AtomicReference in second while
                // holding that reference's monitor. Every path ends with notify, so a thread
                // waiting on the reference is woken whether the lookup succeeded, was refused or
                // failed.
                case 6:
                    synchronized ((AtomicReference) this.second) {
                        try {
                            try {
                                MeasurementHost consentHost = (MeasurementHost) ((ServiceClient) this.third).host;
                                Preferences consentPreferences = consentHost.preferences;
                                MeasurementHost.checkComponent(consentPreferences);
                                // Without analytics storage consent, the cached id is cleared in
                                // the session state and in preferences, and the reference is set
                                // to null; no remote call is made.
                                if (consentPreferences.consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                                    ServiceClient consentClient = (ServiceClient) this.third;
                                    MeasurementService consentService = consentClient.service;
                                    // With no bound service the reference keeps its previous
                                    // value; only an error is logged.
                                    if (consentService == null) {
                                        Logger missingServiceLogger = ((MeasurementHost) consentClient.host).logger;
                                        MeasurementHost.checkActive(missingServiceLogger);
                                        missingServiceLogger.error.log("Failed to get app instance id");
                                        ((AtomicReference) this.second).notify();
                                        break;
                                    } else {
                                        AppMetadata consentMetadata = (AppMetadata) this.first;
                                        ((AtomicReference) this.second).set(consentService.getAppInstanceId(consentMetadata));
                                        String instanceId = (String) ((AtomicReference) this.second).get();
                                        // A non-null id is cached in memory and in preferences.
                                        // The client is refreshed whether or not an id came back.
                                        if (instanceId != null) {
                                            SessionState sessionState = ((MeasurementHost) ((ServiceClient) this.third).host).identity;
                                            MeasurementHost.checkModule(sessionState);
                                            sessionState.appInstanceId.set(instanceId);
                                            Preferences idPreferences = ((MeasurementHost) ((ServiceClient) this.third).host).preferences;
                                            MeasurementHost.checkComponent(idPreferences);
                                            idPreferences.appInstanceId.save(instanceId);
                                        }
                                        ((ServiceClient) this.third).refresh();
                                        ((AtomicReference) this.second).notify();
                                        break;
                                    }
                                } else {
                                    Logger deniedLogger = ((MeasurementHost) ((ServiceClient) this.third).host).logger;
                                    MeasurementHost.checkActive(deniedLogger);
                                    deniedLogger.info.log("Analytics storage consent denied; will not get app instance id");
                                    SessionState deniedState = ((MeasurementHost) ((ServiceClient) this.third).host).identity;
                                    MeasurementHost.checkModule(deniedState);
                                    deniedState.appInstanceId.set(null);
                                    Preferences deniedPreferences = ((MeasurementHost) ((ServiceClient) this.third).host).preferences;
                                    MeasurementHost.checkComponent(deniedPreferences);
                                    deniedPreferences.appInstanceId.save(null);
                                    ((AtomicReference) this.second).set(null);
                                }
                                ((AtomicReference) this.second).notify();
                                break;
                            } catch (RemoteException remoteError) {
                                // A remote failure leaves the reference unchanged, but the notify
                                // that follows still runs so a waiter does not stay blocked.
                                Logger remoteLogger = ((MeasurementHost) ((ServiceClient) this.third).host).logger;
                                MeasurementHost.checkActive(remoteLogger);
                                remoteLogger.error.log(remoteError, "Failed to get app instance id");
                                ((AtomicReference) this.second).notify();
                            }
                        } catch (Throwable syncFailure) {
                            ((AtomicReference) this.second).notify();
                            // notify must run while the monitor is held, so it is issued inside
                            // the synchronized block before the throwable propagates.
                            throw syncFailure;
                        }
                    }
                    break;
                // Kind 7 performs the same lookup as kind 6, but delivers the result to the
                // receiver in first instead of through a shared reference.
                case 7:
                    com.google.android.gms.internal.measurement.K_2 receiver = (com.google.android.gms.internal.measurement.K_2) this.first;
                    AppMetadata idMetadata = (AppMetadata) this.second;
                    ServiceClient idClient = (ServiceClient) this.third;
                    MeasurementHost idHost = (MeasurementHost) idClient.host;
                    // Starts as null, so consent denial, a missing service and a RemoteException
                    // all deliver null to the receiver.
                    String appInstanceId = null;
                    try {
                        Preferences storagePreferences = idHost.preferences;
                        MeasurementHost.checkComponent(storagePreferences);
                        if (storagePreferences.consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            MeasurementService idService = idClient.service;
                            if (idService == null) {
                                Logger idLogger = idHost.logger;
                                MeasurementHost.checkActive(idLogger);
                                idLogger.error.log("Failed to get app instance id");
                            } else {
                                appInstanceId = idService.getAppInstanceId(idMetadata);
                                if (appInstanceId != null) {
                                    SessionState idState = idHost.identity;
                                    MeasurementHost.checkModule(idState);
                                    idState.appInstanceId.set(appInstanceId);
                                    Preferences savedPreferences = idHost.preferences;
                                    MeasurementHost.checkComponent(savedPreferences);
                                    savedPreferences.appInstanceId.save(appInstanceId);
                                }
                                idClient.refresh();
                            }
                        } else {
                            Logger consentLogger = idHost.logger;
                            MeasurementHost.checkActive(consentLogger);
                            consentLogger.info.log("Analytics storage consent denied; will not get app instance id");
                            SessionState clearedState = idHost.identity;
                            MeasurementHost.checkModule(clearedState);
                            clearedState.appInstanceId.set(null);
                            Preferences clearedPreferences = idHost.preferences;
                            MeasurementHost.checkComponent(clearedPreferences);
                            clearedPreferences.appInstanceId.save(null);
                        }
                    } catch (RemoteException idError) {
                        Logger idErrorLogger = idHost.logger;
                        MeasurementHost.checkActive(idErrorLogger);
                        idErrorLogger.error.log(idError, "Failed to get app instance id");
                    } finally {
                        // This sits in finally, so the receiver gets an answer on every path, even
                        // when an unexpected throwable then leaves run.
                        MeasurementUtils resultUtils = idHost.utils;
                        MeasurementHost.checkComponent(resultUtils);
                        resultUtils.sendString(appInstanceId, receiver);
                    }
                    break;
                // Kind 8 forwards the Bundle in third as default event parameters to the bound
                // service of the client in first. A missing service or a RemoteException is
                // logged, and the parameters are not resent.
                case 8:
                    AppMetadata paramsMetadata = (AppMetadata) this.second;
                    ServiceClient paramsClient = (ServiceClient) this.first;
                    MeasurementService paramsService = paramsClient.service;
                    MeasurementHost paramsHost = (MeasurementHost) paramsClient.host;
                    if (paramsService == null) {
                        Logger missingLogger = paramsHost.logger;
                        MeasurementHost.checkActive(missingLogger);
                        missingLogger.error.log("Failed to send default event parameters to service");
                    } else {
                        try {
                            paramsService.setDefaultEventParameters((Bundle) this.third, paramsMetadata);
                        } catch (RemoteException sendError) {
                            Logger sendLogger = paramsHost.logger;
                            MeasurementHost.checkActive(sendLogger);
                            sendLogger.error.log(sendError, "Failed to send default event parameters to service");
                        }
                    }
                    break;
                // Kind 9 logs through the Logger in first, then tells the job service in second
                // that the JobParameters in third are finished.
                case 9:
                    ((Logger) this.first).verbose.log("AppMeasurementJobService processed last upload request.");
                    ((JobHost) (Service) ((JobRunner) this.second).service).onJobFinished((JobParameters) this.third);
                    break;
                // Kind 10 builds an "_err" event from the Bundle in third, with origin "auto" and
                // the current time, then logs it under the source string in first.
                case 10:
                    CallbackRouter callbackRouter = (CallbackRouter) this.second;
                    MeasurementUtils errorUtils = ((MeasurementManager) callbackRouter.target).utils();
                    MeasurementManager errorManager = (MeasurementManager) callbackRouter.target;
                    long currentTimeMillis = System.currentTimeMillis();
                    EventParcel errorEvent = errorUtils.createEvent("_err", (Bundle) this.third, "auto", currentTimeMillis, false);
                    com.google.android.gms.common.internal.G_2.i(errorEvent);
                    errorManager.logEvent(errorEvent, (String) this.first);
                    break;
                case 11:
                    // Nothing happens when the holder in second has no adapter.
                    X9 adapter = (ye) ((AdapterHolder) this.second).adapter;
                    if (adapter != null) {
                        adapter.n((String) this.first, (HashMap) this.third);
                    }
                    break;
                // Kind 12 runs the call in second on the current thread and posts the result to
                // the callback in first through the Handler in third, so the callback runs on that
                // Handler's thread. Any Exception from the call is swallowed and posted as a null
                // result, so the callback cannot tell a failure from a null value.
                case 12:
                    Object callResult = null;
                    try {
                        callResult = ((BackgroundCall) this.second).call();
                    } catch (Exception ignored) {
                    }
                    ((Handler) this.third).post(new ResultTask(29, (ResultCallback) this.first, callResult));
                    break;
                // Kind 13 sends the report in second through the queue in third and resets the
                // queue tracker's count to zero. It then blocks this thread for a back-off delay.
                case 13:
                    ReportQueue reportQueue = (ReportQueue) this.third;
                    CrashReport report = (CrashReport) this.second;
                    reportQueue.send(report, (TaskSource) this.first);
                    ((AtomicInteger) reportQueue.tracker.count).set(0);
                    double rate = reportQueue.ratePerMinute;
                    // The delay is (60000 / rate) ms times base raised to the retry count, capped
                    // at one hour. With rate 1, base 2 and 3 retries: 60000 × 8 = 480000 ms,
                    // logged as "Delay for: 480.00 s". With 6 retries, 3840000 ms is capped to
                    // 3600000.
                    double baseDelay = 60000.0d / rate;
                    double attempts = reportQueue.retryCount();
                    double delay = Math.min(3600000.0d, Math.pow(reportQueue.base, attempts) * baseDelay);
                    String delayMessage = "Delay for: " + String.format(Locale.US, "%.2f", Double.valueOf(delay / 1000.0d)) + " s for report: " + report.reportId;
                    // Level 3 is Log.DEBUG, so the message is always built but printed only when
                    // debug logging is enabled for that tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", delayMessage, null);
                    }
                    try {
                        // The long cast drops the fractional milliseconds. An interrupt ends the
                        // wait early and is not rethrown.
                        Thread.sleep((long) delay);
                    } catch (InterruptedException interrupted) {
                    }
                    break;
                // Kind 14 runs one frame of a fling for the view in first inside the layout in
                // second, driven by the behaviour in third. A null view, or a behaviour without a
                // scroller, does nothing.
                case 14:
                    View view = (View) this.first;
                    if (view != null) {
                        ScrollBehavior scrollBehavior = (ScrollBehavior) this.third;
                        OverScroller scroller = scrollBehavior.scroller;
                        if (scroller != null) {
                            boolean computeScrollOffset = scroller.computeScrollOffset();
                            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.second;
                            // While the scroller is still moving, the view is moved to its current
                            // Y and this same object is reposted for the next animation frame. The
                            // repost repeats until computeScrollOffset returns false.
                            if (computeScrollOffset) {
                                scrollBehavior.scrollTo(coordinatorLayout, view, scrollBehavior.scroller.getCurrY());
                                view.postOnAnimation(this);
                                break;
                            } else {
                                // Assumes the view is an AppBarLayout. Anything else throws
                                // ClassCastException.
                                ScrollBehavior baseBehavior = scrollBehavior;
                                AppBarLayout appBarLayout = (AppBarLayout) view;
                                baseBehavior.G(coordinatorLayout, appBarLayout);
                                // Once the fling has ended, the lifted state is updated only for
                                // bars with lift-on-scroll enabled.
                                if (appBarLayout.isLiftOnScroll()) {
                                    View itemCount = ScrollBehavior.D(coordinatorLayout);
                                    appBarLayout.setLifted(ScrollBehavior.f(appBarLayout, itemCount));
                                    break;
                                }
                            }
                        }
                    }
                    break;
                // Kinds 15 to 18 do no work themselves. Each wraps this dispatcher in a new task
                // of a fixed kind and submits it to the source or stream in second.
                case 15:
                    ((EventSource) this.second).submit(new CallbackTask(this, 19));
                    break;
                case 16:
                    ((EventSource) this.second).submit(new CallbackAdapter(this, 15));
                    break;
                case 17:
                    ((DataStream) this.second).submit(new CallbackAdapter(this, 20));
                    break;
                case 18:
                    ((DataStream) this.second).submit(new com.limurse.iap.b_2(this, 24));
                    break;
                // Kind 19 applies the proxy flags carried by the Intent in second, using the
                // Context in first, then finishes the broadcast's PendingResult in third.
                case 19:
                    BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.third;
                    Context context = (Context) this.first;
                    Intent intent = (Intent) this.second;
                    try {
                        // A missing extra counts as false, so an Intent without flags passes false
                        // for all four proxies.
                        boolean booleanExtra = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                        boolean booleanExtra2 = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                        boolean booleanExtra3 = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                        boolean booleanExtra4 = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                        androidx.work.w_2.e().a(ConstraintProxyUpdateReceiver.a, "Updating proxies: (BatteryNotLowProxy (" + booleanExtra + "), BatteryChargingProxy (" + booleanExtra2 + "), StorageNotLowProxy (" + booleanExtra3 + "), NetworkStateProxy (" + booleanExtra4 + "), ");
                        androidx.work.impl.utils.j.a(context, ConstraintProxy$BatteryNotLowProxy.class, booleanExtra);
                        androidx.work.impl.utils.j.a(context, ConstraintProxy$BatteryChargingProxy.class, booleanExtra2);
                        androidx.work.impl.utils.j.a(context, ConstraintProxy$StorageNotLowProxy.class, booleanExtra3);
                        androidx.work.impl.utils.j.a(context, ConstraintProxy$NetworkStateProxy.class, booleanExtra4);
                    } finally {
                        // finish runs in finally, so the asynchronous broadcast is completed even
                        // if logging or a proxy update throws.
                        pendingResult.finish();
                    }
                    break;
                // Kind 20 runs the helper for the view in second with the delegate in first, then
                // starts the animator in third.
                case 20:
                    androidx.core.view.h0_2.h((View) this.second, (ViewDelegate) this.first);
                    ((ValueAnimator) this.third).start();
                    break;
                // Kind 21 records in the Bundle in third whether third-party cookies are accepted.
                // It then builds a banner signal request and loads it for the listener in first.
                case 21:
                    ServiceContainer serviceContainer = ServiceContainer.INSTANCE;
                    com.google.android.gms.ads.nonagon.signalgeneration.a_2 signalSource = (com.google.android.gms.ads.nonagon.signalgeneration.a_2) this.second;
                    Context signalContext = signalSource.a;
                    serviceContainer.scheduler.getClass();
                    CookieManager cookieManager = io.reactivex.rxjava3.internal.operators.observable.h_2.v();
                    // Falls back to false when no CookieManager is available, so the
                    // "accept_3p_cookie" key is written on every run of this branch.
                    boolean acceptsCookies = cookieManager != null ? cookieManager.acceptThirdPartyCookies(signalSource.b) : false;
                    Bundle extras = (Bundle) this.third;
                    extras.putBoolean("accept_3p_cookie", acceptsCookies);
                    SignalFormat format = SignalFormat.BANNER;
                    // The emulator test configuration is applied to the same extras before the
                    // signal request is built from the adapter.
                    CallbackAdapter callbackAdapter = new CallbackAdapter(5);
                    callbackAdapter.applyEmulatorTestConfig(extras);
                    CallbackTask.loadSignals(signalContext, format, new SignalRequest(callbackAdapter), (com.google.android.gms.ads.nonagon.signalgeneration.u_2) this.first);
                    break;
                // Kind 22 serves or queues the Pair in third from the signal cache in second. The
                // cache is keyed by whether the WebView in first accepts third-party cookies, and
                // any target that is not a WebView uses the false key.
                case 22:
                    Object target = this.first;
                    boolean acceptsThirdParty = false;
                    if (target instanceof WebView) {
                        Context cookieContext = ((com.google.android.gms.ads.nonagon.signalgeneration.B_2) this.second).c;
                        ServiceContainer.INSTANCE.scheduler.getClass();
                        CookieManager webCookieManager = io.reactivex.rxjava3.internal.operators.observable.h_2.v();
                        if (webCookieManager != null) {
                            acceptsThirdParty = webCookieManager.acceptThirdPartyCookies((WebView) target);
                        }
                    }
                    com.google.android.gms.ads.nonagon.signalgeneration.B_2 signalCache = (com.google.android.gms.ads.nonagon.signalgeneration.B_2) this.second;
                    Boolean cookieKey = Boolean.valueOf(acceptsThirdParty);
                    com.google.android.gms.ads.nonagon.signalgeneration.D_2 cached = (com.google.android.gms.ads.nonagon.signalgeneration.D_2) signalCache.a.get(cookieKey);
                    Pair pair = (Pair) this.third;
                    // An entry that is missing, or whose stored time the current clock has
                    // reached, counts as unusable. In that case the pair is appended to the
                    // pending list for its key, and the list is created on first use. Otherwise
                    // the pair is not queued and is passed on together with the cached entry.
                    if (cached == null || System.currentTimeMillis() >= cached.c) {
                        List<Pair> pending = (List) signalCache.b.get(cookieKey);
                        if (pending == null) {
                            pending = new ArrayList();
                            signalCache.b.put(cookieKey, pending);
                        }
                        pending.add(pair);
                    } else {
                        signalCache.d(cached, pair, true);
                        break;
                    }
                    break;
                // Kind 23 builds a parameter map for the reporter in second from a copy of its
                // base parameters, the action in first and the Pairs in third, then hands the map
                // on.
                case 23:
                    Xk reporter = (Xk) this.second;
                    // Because the map is a copy, the additions below never change the reporter's
                    // own map.
                    ConcurrentHashMap parameters = new ConcurrentHashMap(reporter.a);
                    String action = (String) this.first;
                    // A non-empty action from first overrides any "action" value already in the
                    // base map.
                    if (!TextUtils.isEmpty("action") && !TextUtils.isEmpty(action)) {
                        parameters.put("action", action);
                    }
                    int index = 0;
                    while (true) {
                        Pair[] pairs = (Pair[]) this.third;
                        if (index < pairs.length) {
                            Pair entry = pairs[index];
                            String entryKey = (String) entry.first;
                            String entryValue = (String) entry.second;
                            // Empty or null keys and values are skipped, which also keeps nulls
                            // out of the ConcurrentHashMap, since it rejects them. With pairs
                            // ("k","v") and ("x",""), only k=v is added.
                            if (!TextUtils.isEmpty(entryKey) && !TextUtils.isEmpty(entryValue)) {
                                parameters.put(entryKey, entryValue);
                            }
                            index++;
                        } else {
                            reporter.b(parameters, false);
                            break;
                        }
                    }
                    break;
                // Kind 24 runs a named action with JSON arguments against the handlers in third,
                // one at a time, and stops at the first that returns true. An empty name or
                // unparsable arguments are logged and the action is dropped; every exit of this
                // branch returns from run.
                case 24:
                    String actionName = (String) this.first;
                    if (TextUtils.isEmpty(actionName)) {
                        Log.d("UserMessagingPlatform", "Error on action: empty action name");
                        return;
                    }
                    // The name is lower-cased with the default locale, and handlers receive only
                    // the lower-cased form.
                    String lowerCase = actionName.toLowerCase();
                    String rawArgs = (String) this.second;
                    JSONObject arguments;
                    // Missing or empty arguments become an empty JSON object rather than an error.
                    if (TextUtils.isEmpty(rawArgs)) {
                        arguments = new JSONObject();
                    } else {
                        try {
                            arguments = new JSONObject(rawArgs);
                        } catch (JSONException parseError) {
                            Log.d("UserMessagingPlatform", "Action[" + lowerCase + "]: failed to parse args: " + rawArgs);
                            return;
                        }
                    }
                    Log.d("UserMessagingPlatform", "Action[" + lowerCase + "]: " + arguments.toString());
                    int handlerIndex = 0;
                    while (true) {
                        com.google.android.gms.internal.consent_sdk.x_2[] handlers = (com.google.android.gms.internal.consent_sdk.x_2[]) this.third;
                        if (handlerIndex < handlers.length) {
                            com.google.android.gms.internal.consent_sdk.x_2 handler = handlers[handlerIndex];
                            // Each handler's task runs on that handler's executor while this
                            // thread blocks on get, so handlers are tried strictly in order.
                            FutureTask futureTask = new FutureTask(new ActionTask(handler, lowerCase, arguments, 7));
                            handler.zza_2().execute(futureTask);
                            try {
                                // A handler that throws or is interrupted is logged, and the next
                                // handler is tried. If no handler returns true, the branch returns
                                // without further notice.
                                if (((Boolean) futureTask.get()).booleanValue()) {
                                    return;
                                }
                            } catch (ExecutionException executionError) {
                                Log.d("UserMessagingPlatform", StringUtil.concat("Failed to run Action[", lowerCase, "]: "), executionError.getCause());
                            } catch (InterruptedException interruptedError) {
                                Log.d("UserMessagingPlatform", "Thread interrupted for Action[" + lowerCase + "]: ", interruptedError);
                            }
                            handlerIndex++;
                        } else {
                            return;
                        }
                    }
                // Kind 25 first posts a task wrapping the listener in first to the client's
                // Handler. Then, unless the consent status in third is 2, it builds a form from
                // cached resources and posts it to be cached.
                case 25:
                    LoadListener loadListener = (LoadListener) this.first;
                    androidx.lifecycle.F_2 listenerTask = new androidx.lifecycle.F_2(loadListener, 8);
                    com.google.android.gms.internal.consent_sdk.b_2 formClient = (com.google.android.gms.internal.consent_sdk.b_2) this.second;
                    ((Handler) formClient.e).post(listenerTask);
                    if (((ConsentInfo) this.third).status != 2) {
                        com.google.android.gms.internal.consent_sdk.i_2 formCache = (com.google.android.gms.internal.consent_sdk.i_2) formClient.H;
                        com.google.android.gms.internal.consent_sdk.k_2 formResources = (com.google.android.gms.internal.consent_sdk.k_2) formCache.b.get();
                        // Without cached resources nothing is built; only an error is logged.
                        if (formResources == null) {
                            Log.e("UserMessagingPlatform", "Failed to load and cache a form due to null consent form resources.");
                            break;
                        } else {
                            com.google.android.gms.internal.consent_sdk.c_2 formComponent = (com.google.android.gms.internal.consent_sdk.c_2) formCache.a.zza_2();
                            formComponent.getClass();
                            com.google.android.gms.internal.consent_sdk.b_2 formModule = formComponent.a;
                            com.google.android.exoplayer2.source.hls.x_2 moduleContext = (com.google.android.exoplayer2.source.hls.x_2) formModule.e;
                            com.google.android.gms.internal.consent_sdk.I_2 contextProvider = com.google.android.gms.internal.consent_sdk.I_2.a(new CallbackAdapter(moduleContext, 28));
                            com.google.android.exoplayer2.source.hls.x_2 resourcesProvider = new com.google.android.exoplayer2.source.hls.x_2(formResources, 3);
                            com.google.android.exoplayer2.source.hls.m_2 formProvider = new com.google.android.exoplayer2.source.hls.m_2(3);
                            com.google.android.exoplayer2.source.hls.x_2 sharedContext = (com.google.android.exoplayer2.source.hls.x_2) formModule.e;
                            com.google.android.gms.internal.consent_sdk.I_2 moduleProvider = (com.google.android.gms.internal.consent_sdk.I_2) formModule.F;
                            FormDependencies dependencies = new FormDependencies(sharedContext, contextProvider, (com.google.android.gms.internal.consent_sdk.I_2) formModule.I, (androidx.lifecycle.d0_2) formModule.K, formProvider, moduleProvider);
                            com.google.android.gms.internal.measurement.p1_2 dependencyProvider = new com.google.android.gms.internal.measurement.p1_2(16, contextProvider, dependencies, false);
                            com.google.android.gms.internal.consent_sdk.I_2 loaderProvider = com.google.android.gms.internal.consent_sdk.I_2.a(new FormLoader(sharedContext, (com.google.android.gms.internal.consent_sdk.I_2) formModule.G, contextProvider, moduleProvider, resourcesProvider, dependencyProvider));
                            // The form provider may be given its loader only once; a provider that
                            // already holds one throws IllegalStateException.
                            if ((com.google.android.gms.internal.consent_sdk.I_2) formProvider.e != null) {
                                throw new IllegalStateException();
                            }
                            formProvider.e = loaderProvider;
                            com.google.android.gms.internal.consent_sdk.h_2 form = (com.google.android.gms.internal.consent_sdk.h_2) formProvider.zza_2();
                            form.l = true;
                            com.google.android.gms.internal.consent_sdk.v_2.a.post(new MainTask(17, formCache, form));
                            break;
                        }
                    }
                    break;
                // Kind 26 delivers the message in third to the callback registered for the
                // namespace in first, on the client of the listener in second.
                case 26:
                    ClientListener clientListener = (ClientListener) this.second;
                    String namespace = (String) this.first;
                    String message = (String) this.third;
                    MessageCallback messageCallback;
                    // Only the lookup holds the lock on the callbacks map; the callback itself
                    // runs after the lock is released.
                    synchronized (clientListener.client.callbacks) {
                        messageCallback = (MessageCallback) clientListener.client.callbacks.get(namespace);
                    }
                    if (messageCallback != null) {
                        CastDevice castDevice = clientListener.client.device;
                        ((MediaChannel) messageCallback).onMessageReceived(message);
                        break;
                    } else {
                        // A namespace with no registered callback is logged at debug level and the
                        // message is dropped.
                        CastClient.LOG.debug("Discarded message for unknown namespace '%s'", namespace);
                        break;
                    }
                // Kind 27 does the same namespace routing as kind 26, for the ApiClient in second.
                case 27:
                    MessageCallback apiCallback;
                    synchronized (((ApiClient) this.second).callbacks) {
                        apiCallback = (MessageCallback) ((ApiClient) this.second).callbacks.get((String) this.first);
                    }
                    if (apiCallback != null) {
                        String apiMessage = (String) this.third;
                        ((MediaChannel) apiCallback).onMessageReceived(apiMessage);
                        break;
                    }
                    ApiClient.LOG.debug("Discarded message for unknown namespace '%s'", (String) this.first);
                    break;
                // Any other kind, including 28 and above or a negative value, loads the script in
                // first into the WebView in second.
                default:
                    ((WebViewBridge) this.third).getClass();
                    WebViewBridge.loadScript((WebView) this.second, (String) this.first);
                    break;
            }
        } catch (Throwable throwable) {
            // The throw is there only for the compiler; sneakyThrow itself never returns.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Called by kind 5 once per fetch. It does no work itself, but posts an HttpResult built from
     * this dispatcher and the response parts to the network client's worker thread, so result
     * handling runs there.
     */
    public void onHttpResponse(int responseCode, IOException error, byte[] body, Map headers) {
        WorkerThread worker = ((MeasurementHost) ((NetworkClient) this.first).host).worker;
        MeasurementHost.checkActive(worker);
        worker.post(new HttpResult(this, responseCode, error, body, headers));
    }

    /**
     * Creates kind 12 with every slot null. second and third must be assigned before run, or the
     * casts yield null and the call fails.
     */
    public TaskDispatcher() {
        this.kind = 12;
    }

    /**
     * Arguments land in the slots in the order second, third, first. The static types of the
     * arguments decide which overload, and so which slot order, a call uses.
     */
    public TaskDispatcher(Object second, Parcelable third, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    /**
     * Used for kind 5 only: first holds the client, second the URL and third the callback. The app
     * id is checked but not stored.
     */
    public TaskDispatcher(NetworkClient client, String appId, URL url, com.limurse.iap.b_2 callback) {
        this.kind = 5;
        this.first = client;
        com.google.android.gms.common.internal.G_2.e(appId);
        this.second = url;
        this.third = callback;
    }

    /**
     * Used for kind 20 only: the view goes in second, the delegate in first and the animator in
     * third.
     */
    public TaskDispatcher(View view, androidx.core.view.l0_2 compat, ViewDelegate delegate, ValueAnimator animator) {
        this.kind = 20;
        this.second = view;
        this.first = delegate;
        this.third = animator;
    }

    /**
     * Chosen when the third argument is statically Cloneable, such as a HashMap, a Bundle or an
     * array like the Pair[] that kind 23 reads. The slot order is first, second, third.
     */
    public TaskDispatcher(Object first, Object second, Cloneable third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Arguments are given in the order third, second, first; kind selects the branch as in the
     * other constructors.
     */
    public TaskDispatcher(Object third, Object second, Object first, int kind, boolean flag) {
        this.kind = kind;
        this.third = third;
        this.second = second;
        this.first = first;
    }

    /**
     * The slot order here is second, first, third.
     */
    public TaskDispatcher(Object second, Object first, Object third, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable is rethrown unchanged and unwrapped,
        // checked exceptions included. The RuntimeException return type only lets callers write
        // throw sneakyThrow(...); no value is ever returned.
        throw (T) thrown;
    }
}
