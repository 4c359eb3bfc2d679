package com.code.app.view.main.report;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class CrashReporter {
    /**
     * The exception is handed to CrashReportCoroutine, launched on GlobalScope; nothing is returned.
     */
    /** The same, for holders of an instance (the input dialog's presenter). */
    public void report(Exception exception) {
        reportException(exception);
    }

    public static void reportException(Exception exception) {
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CrashReportCoroutine(exception, null));
    }
}
