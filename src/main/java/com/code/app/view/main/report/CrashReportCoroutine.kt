package com.code.app.view.main.report

import crash.CrashlyticsComponent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import services.ComponentApp

/** The body that CrashReporter launches: hands the exception to Crashlytics, if it is set up. */
class CrashReportCoroutine(
    private val exception: Exception,
    private val completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        try {
            ComponentApp.getInstance().get(CrashlyticsComponent::class.java)?.recordException(exception)
        } catch (e: IllegalStateException) {
            // Firebase isn't initialised in this process: there is nowhere to report to.
        }
        return Unit
    }
}
