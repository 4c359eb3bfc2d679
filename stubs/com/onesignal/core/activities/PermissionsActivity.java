// Stand-in for OneSignal's PermissionsActivity (not served).
package com.onesignal.core.activities;

public class PermissionsActivity extends android.app.Activity {
    public static void a(PermissionsActivity activity, String[] permissions, int[] results) {}
}
