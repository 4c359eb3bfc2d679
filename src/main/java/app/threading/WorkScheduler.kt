package app.threading

import java.util.concurrent.Executor

/** Runs background work of the interactors. */
interface WorkScheduler : Executor
