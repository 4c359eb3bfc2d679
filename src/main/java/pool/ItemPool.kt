package pool

import com.code.app.view.main.report.CrashReporter
import com.code.app.view.more.MoreMenuViewModel
import app.threading.JobScheduler
import com.google.gson.Gson
import dagger.internal.Provider

/**
 * A provider of the application graph, chosen by [kind]: 4 the More tab's menu view model, 8 the
 * crash reporter, 12 the interactors' background scheduler, 13 the app's Gson. [module] is the graph module that the binding belongs to (stateless).
 */
class ItemPool(private val module: Any?, private val kind: Int) : Provider<Any> {

    constructor(kind: Int) : this(null, kind)

    override fun get(): Any = when (kind) {
        4 -> MoreMenuViewModel()
        8 -> CrashReporter()
        12 -> JobScheduler()
        13 -> Gson()
        else -> throw IllegalArgumentException("No binding of kind $kind")
    }
}
