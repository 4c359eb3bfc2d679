/*
 * Defers one of two requests, picked by kind, against the MeasurementService2 reached through the
 * service. Kind 0 readies the remote service client and queues a TaskDispatcher carrying fresh
 * client metadata and the callback. Any other kind answers the callback with whether the enabled
 * flag is set.
 */
package app.measurement2;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceTask implements Runnable {

    public final int kind;
    public final AppMeasurementDynamiteService service;
    public final com.google.android.gms.internal.measurement.K_2 callback;

    public ServiceTask(AppMeasurementDynamiteService appMeasurementDynamiteService, com.google.android.gms.internal.measurement.K_2 callback, int kind) {
        this.kind = kind;
        this.service = appMeasurementDynamiteService;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AppMeasurementDynamiteService appMeasurementDynamiteService = service;
                RemoteServiceClient client = appMeasurementDynamiteService.c.getServiceClient();
                // Both ensure calls run before buildMetadata and enqueue, so the client is
                // prepared before anything is queued.
                client.ensureReady();
                client.ensureInitialized();
                ClientMetadata metadata = client.buildMetadata(false);
                client.enqueue(new TaskDispatcher(client, metadata, callback, 7, false));
                break;
            default:
                AppMeasurementDynamiteService appMeasurementDynamiteService2 = service;
                CallbackResponder responder = appMeasurementDynamiteService2.c.responder;
                MeasurementService2.checkInitialized(responder);
                MeasurementService2 host = appMeasurementDynamiteService2.c;
                boolean z = true;
                // A null flag counts as false. The null check comes first, so the Boolean is never
                // unboxed when null, which would throw a NullPointerException.
                if (host.enabledFlag == null || !host.enabledFlag) {
                    z = false;
                }
                responder.sendBoolean(callback, z);
                break;
        }
    }
}
