// Stand-in for OneSignal's PermissionsActivity (OneSignal 5 is served, but a push service that can't run here, called under its shrinker names).
package com.onesignal.core.activities;

public class PermissionsActivity extends android.app.Activity {
    public static void a(PermissionsActivity activity, String[] permissions, int[] results) {}
}
