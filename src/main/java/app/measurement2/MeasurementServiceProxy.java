/*
 * Client-side Binder proxy for the measurement service. Each method packs its arguments into a
 * request parcel from obtainData, in a fixed order, and sends it under its own transaction code
 * through the inherited transact helpers. Calls that return data use transactForReply, read the
 * result from the reply parcel and recycle that parcel before returning, while calls with no
 * result use transactOneWay. The codes and argument order must match what the service side reads.
 */
package app.measurement2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends app.binder.RemoteProxy implements MeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 4);
    }

    @Override
    public final List queryProperties(String str, String str2, String str3, boolean z) {
        Parcel data = obtainData();
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        ClassLoader classLoader = com.google.android.gms.internal.measurement.y_2.a;
        // Booleans travel as an int, 1 for true and 0 for false, so the service must read an int
        // at this position.
        data.writeInt(z ? 1 : 0);
        Parcel reply = transactForReply(15, data);
        // The reply is read as a typed list of PropertyRecord built with its CREATOR. The reply is
        // recycled only after the list has been built, because a recycled parcel can no longer be
        // read.
        ArrayList createTypedArrayList = reply.createTypedArrayList(PropertyRecord.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final ArrayList getAllProperties(ClientMetadata metadata, boolean z) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.c(data, metadata);
        data.writeInt(z ? 1 : 0);
        Parcel reply = transactForReply(7, data);
        ArrayList createTypedArrayList = reply.createTypedArrayList(PropertyRecord.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void sendCallback(ScrapeCallback ScrapeCallback, ClientMetadata metadata) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.c(data, ScrapeCallback);
        com.google.android.gms.internal.measurement.y_2.c(data, metadata);
        // One-way: nothing is read back, so the caller gets no result and there is no reply parcel
        // to recycle.
        transactOneWay(12, data);
    }

    @Override
    public final void registerMetadata(ClientMetadata metadata) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.c(data, metadata);
        transactOneWay(18, data);
    }

    @Override
    public final String resolveId(ClientMetadata metadata) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.c(data, metadata);
        Parcel reply = transactForReply(11, data);
        // The id comes back as a single string, which is null if the service wrote null.
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void sendMetadata(ClientMetadata metadata) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.c(data, metadata);
        transactOneWay(4, data);
    }

    @Override
    public final void refreshMetadata(ClientMetadata metadata) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.c(data, metadata);
        transactOneWay(20, data);
    }

    @Override
    public final List queryCallbacks(String str, String str2, ClientMetadata metadata) {
        Parcel data = obtainData();
        data.writeString(str);
        data.writeString(str2);
        com.google.android.gms.internal.measurement.y_2.c(data, metadata);
        Parcel reply = transactForReply(16, data);
        // Same reply pattern as the property queries, but the list elements are rebuilt with
        // ScrapeCallback's CREATOR.
        ArrayList createTypedArrayList = reply.createTypedArrayList(ScrapeCallback.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void reportMetadata(ClientMetadata metadata) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.c(data, metadata);
        transactOneWay(6, data);
    }

    @Override
    public final void logEvent(EventRecord event, ClientMetadata metadata) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.c(data, event);
        com.google.android.gms.internal.measurement.y_2.c(data, metadata);
        transactOneWay(1, data);
    }

    @Override
    public final List queryPropertiesFor(String str, String str2, boolean z, ClientMetadata metadata) {
        Parcel data = obtainData();
        data.writeString(str);
        data.writeString(str2);
        ClassLoader classLoader = com.google.android.gms.internal.measurement.y_2.a;
        // Unlike queryProperties, the flag is followed by the metadata, so the order is two
        // strings, the flag int, then the metadata.
        data.writeInt(z ? 1 : 0);
        com.google.android.gms.internal.measurement.y_2.c(data, metadata);
        Parcel reply = transactForReply(14, data);
        ArrayList createTypedArrayList = reply.createTypedArrayList(PropertyRecord.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final byte[] encodeEvent(EventRecord event, String str) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.c(data, event);
        data.writeString(str);
        Parcel reply = transactForReply(9, data);
        // The encoded event is returned as the raw byte array read from the reply.
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }

    @Override
    public final void sendBundle(Bundle bundle, ClientMetadata metadata) {
        Parcel data = obtainData();
        // The bundle precedes the metadata, the same order the service must read them in.
        com.google.android.gms.internal.measurement.y_2.c(data, bundle);
        com.google.android.gms.internal.measurement.y_2.c(data, metadata);
        transactOneWay(19, data);
    }

    @Override
    public final List queryCallbacksFor(String str, String str2, String str3) {
        Parcel data = obtainData();
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        Parcel reply = transactForReply(17, data);
        ArrayList createTypedArrayList = reply.createTypedArrayList(ScrapeCallback.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void sendRecord(long j, String str, String str2, String str3) {
        Parcel data = obtainData();
        // The long goes first, ahead of the three strings, matching the order the service reads
        // them.
        data.writeLong(j);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        transactOneWay(10, data);
    }

    @Override
    public final void setProperty(PropertyRecord property, ClientMetadata metadata) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.c(data, property);
        com.google.android.gms.internal.measurement.y_2.c(data, metadata);
        transactOneWay(2, data);
    }
}
