// Stand-in for UMP's JavaScript action handler (R8 name, not served): zza_2() is the executor it runs on.
package com.google.android.gms.internal.consent_sdk;

public interface x_2 {
    java.util.concurrent.Executor zza_2();
}
