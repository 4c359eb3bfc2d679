/*
 * Declares the calls a client can make on the measurement service over Binder, extending
 * IInterface so an implementation can hand back its binder. Each method either sends events,
 * properties, callbacks, bundles or client metadata, or queries lists of properties and callbacks,
 * an id, or encoded event bytes. The two default methods only forward to resolveId and sendBundle,
 * so an implementation supplies just the abstract methods.
 */
package app.measurement2;

import android.os.Bundle;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.List;

/**
* An interface for the measurement service proxy
* */
public interface MeasurementService extends IInterface {
    List queryProperties(String str, String str2, String str3, boolean z);
    public ArrayList getAllProperties(ClientMetadata metadata, boolean z);
    public void sendCallback(ScrapeCallback ScrapeCallback, ClientMetadata metadata);
    public void registerMetadata(ClientMetadata metadata);
    public String resolveId(ClientMetadata metadata);
    public void sendMetadata(ClientMetadata metadata);
    public void refreshMetadata(ClientMetadata metadata);
    public List queryCallbacks(String appId, String str2, ClientMetadata metadata);
    public void reportMetadata(ClientMetadata metadata);
    public void logEvent(EventRecord event, ClientMetadata metadata);
    public List queryPropertiesFor(String str, String str2, boolean z, ClientMetadata metadata);
    public byte[] encodeEvent(EventRecord event, String str);

    public void sendBundle(Bundle bundle, ClientMetadata metadata);
    public List queryCallbacksFor(String str, String str2, String str3);
    public void sendRecord(long time, String str, String str2, String str3);
    public void setProperty(PropertyRecord property, ClientMetadata metadata);

    // The merged copies name two of these transactions otherwise.
    default String getAppInstanceId(ClientMetadata metadata) throws android.os.RemoteException {
        return resolveId(metadata);
    }

    default void setDefaultEventParameters(Bundle bundle, ClientMetadata metadata) throws android.os.RemoteException {
        sendBundle(bundle, metadata);
    }
}
