package app.executor

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

/** Hands results over on Android's main thread. */
class UiThread : PostExecutionThread {
    override val scheduler: Scheduler get() = AndroidSchedulers.mainThread()
}
