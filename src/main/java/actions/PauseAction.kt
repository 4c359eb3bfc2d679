package actions

import command.PauseDownloads

/** Pauses the selected downloads. */
class PauseAction(override val ids: List<Int>) : BatchAction {
    override fun command(): Any = PauseDownloads(ids)
}
