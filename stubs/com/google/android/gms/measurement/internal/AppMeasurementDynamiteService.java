// Stands in for the measurement SDK's AppMeasurementDynamiteService (play-services-measurement-sdk is not served): its host.
package com.google.android.gms.measurement.internal;

import app.measurement2.MeasurementService2;

public class AppMeasurementDynamiteService {
    public MeasurementService2 c = new MeasurementService2();
}
