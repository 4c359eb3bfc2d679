// Stands in for an R8-merged lambda class; kind 2 is Remote Config's setConfigSettingsAsync step
// (it stores the minimum fetch interval on the Remote Config stand-in).
package androidx.work.impl;

import java.util.concurrent.Callable;

import remote.RemoteConfig;
import settings.ConfigSettingsBuilder;

public class y_2 implements Callable<Object> {
    public final int kind;
    public final Object a;
    public final Object b;

    public y_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public Object call() {
        if (kind == 2) {
            ((RemoteConfig) a).minimumFetchIntervalInSeconds = ((ConfigSettingsBuilder) b).minimumFetchIntervalInSeconds;
        }
        return null;
    }
}
