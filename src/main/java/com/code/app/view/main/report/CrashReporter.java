package com.code.app.view.main.report;

import kotlinx.coroutines.B_2;
import kotlinx.coroutines.Z_2;

public final class CrashReporter {
    /**
     * The exception is handed to CrashReportCoroutine, started through B_2.x; nothing is returned.
     */
    public static void reportException(Exception exception) {
        B_2.x(Z_2.c, null, null, new CrashReportCoroutine(exception, null), 3);
    }
}
