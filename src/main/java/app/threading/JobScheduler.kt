package app.threading

import java.util.concurrent.Executors

/** The interactors' background work (the graph's kind 12 binding): a small pool of worker threads. */
class JobScheduler : WorkScheduler {
    private val pool = Executors.newFixedThreadPool(3)

    override fun execute(command: Runnable) = pool.execute(command)
}
