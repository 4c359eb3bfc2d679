package actions

import command.DeleteDownloads

/** Removes, with their files, the selected downloads. */
class RemoveAction(override val ids: List<Int>) : BatchAction {
    override fun command(): Any = DeleteDownloads(ids)
}
