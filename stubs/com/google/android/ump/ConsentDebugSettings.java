// Stand-in for UMP's ConsentDebugSettings (user-messaging-platform, not served): holds the test device ids.
package com.google.android.ump;

import android.content.Context;
import java.util.ArrayList;

public class ConsentDebugSettings {
    public final ArrayList<String> testDeviceIds;

    ConsentDebugSettings(ArrayList<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static class Builder {
        public final Object c = new ArrayList<String>();

        /**
         * This stub drops the context, which UMP's builder keeps.
         */
        public Builder(Context context) {
        }

        @SuppressWarnings("unchecked")
        public ConsentDebugSettings build() {
            return new ConsentDebugSettings((ArrayList<String>) c);
        }
    }
}
