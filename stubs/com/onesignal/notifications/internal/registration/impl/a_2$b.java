// Stands in for OneSignal 5's push registrator error-dialog helper (OneSignal is not served): a click opens nothing.
package com.onesignal.notifications.internal.registration.impl;

import android.app.Activity;
import android.content.DialogInterface;

public class a_2$b {
    public static void g(a_2 registrator, Activity activity, DialogInterface dialog, int which) {
    }
}
