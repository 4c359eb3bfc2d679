// Stand-in for Google Mobile Ads' RequestConfiguration (play-services-ads, not served): holds the test device ids.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public final List<String> testDeviceIds;

    public RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
