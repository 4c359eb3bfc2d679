package app.session

import android.content.Context
import app.executor.PostExecutionThread
import app.interactor.BaseInteractor
import app.source.ContentSource
import app.threading.WorkScheduler

/** The interactor of a named site; the DI graph hands its parts over untyped. */
class ServiceInteractor(context: Context, scheduler: Any, postExecutionThread: Any, source: Any) :
    BaseInteractor(context, scheduler as WorkScheduler, postExecutionThread as PostExecutionThread, source as ContentSource)
