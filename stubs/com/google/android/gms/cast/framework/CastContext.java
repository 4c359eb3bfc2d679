// Stands in for the Cast framework's CastContext (play-services-cast-framework is not served): no Cast device is ever found.
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public class CastContext {
    private static CastContext instance;
    private final SessionManager sessionManager = new SessionManager();

    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) {
            instance = new CastContext();
        }
        return instance;
    }

    public static Task<CastContext> getSharedInstance(Context context, Executor executor) {
        return Tasks.forResult(getSharedInstance(context));
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
