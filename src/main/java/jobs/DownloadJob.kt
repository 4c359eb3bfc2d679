package jobs

/** The job of a running download: a coroutine Job. */
typealias DownloadJob = kotlinx.coroutines.Job
