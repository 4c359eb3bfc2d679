/*
 * Concrete interactor that adds nothing to BaseInteractor and only forwards the context,
 * scheduler, post-execution thread and repository.
 */
package app.session

import android.content.Context
import app.executor.PostExecutionThread
import app.interactor.BaseInteractor
import app.scraper.SettingsRepository
import app.threading.WorkScheduler

class GenericInteractor(
    context: Context,
    scheduler: WorkScheduler,
    postExecutionThread: PostExecutionThread,
    repository: SettingsRepository
) : BaseInteractor(context, scheduler, postExecutionThread, repository)
