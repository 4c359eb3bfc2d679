package net

import app.executor.PostExecutionThread
import app.executor.UiThread
import javax.inject.Provider

/** The graph's module of the thread that results are handed over on (the UI thread). */
object NetworkModule : Provider<PostExecutionThread> {
    override fun get(): PostExecutionThread = UiThread()
}
