package actions

import command.RemoveDownloads

/** Removes from the list (the files stay) the selected downloads. */
class RemoveInfoAction(override val ids: List<Int>) : BatchAction {
    override fun command(): Any = RemoveDownloads(ids)
}
