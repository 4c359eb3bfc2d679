package app.executor

import io.reactivex.rxjava3.core.Scheduler

/** The thread that results are handed over on (the UI thread). */
interface PostExecutionThread {
    val scheduler: Scheduler
}
