// Stands in for OneSignal 5's push registrator error-dialog helper (OneSignal 5 is served, but a push service that can't run here, called under its shrinker names): a click opens nothing.
package com.onesignal.notifications.internal.registration.impl;

import android.app.Activity;
import android.content.DialogInterface;

public class a_2$b {
    public static void g(a_2 registrator, Activity activity, DialogInterface dialog, int which) {
    }
}
