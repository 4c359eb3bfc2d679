package com.code.app.view.main

import com.code.domain.app.model.AppConfig
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The body launched on the activity's lifecycle scope to check a config that came in: a forced
 * update to a newer version shows the update dialog, else the screen goes on.
 */
class ConfigCheckCoroutine(
    private val activity: MainActivity,
    private val config: AppConfig,
    private val completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        if (activity.isDestroyed || activity.isFinishing) return Unit
        if (config.forceUpdate && config.forceUpdateVersion > MainActivity.VERSION_CODE) {
            activity.showForceUpdateDialog()
        } else {
            activity.proceed()
        }
        return Unit
    }
}
