// Stands in for OneSignal's IOneSignal (OneSignal 5 is served, but a push service that can't run here, called under its shrinker names): initWithContext starts nothing.
package com.onesignal;

import android.content.Context;

public class a_2 {
    public boolean initialized;

    public boolean initWithContext(Context context, String appId) {
        initialized = true;
        return true;
    }
}
