package actions

import command.RetryDownloads

/** Starts again the selected downloads. */
class RestartAction(override val ids: List<Int>) : BatchAction {
    override fun command(): Any = RetryDownloads(ids)
}
