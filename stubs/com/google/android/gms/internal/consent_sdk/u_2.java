// Stand-in for UMP's background executor (R8 name, not served): runs nothing.
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Executor;

public class u_2 implements Executor {
    @Override
    public void execute(Runnable command) {
    }
}
