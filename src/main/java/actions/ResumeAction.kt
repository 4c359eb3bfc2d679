package actions

import command.ResumeDownloads

/** Resumes the selected downloads. */
class ResumeAction(override val ids: List<Int>) : BatchAction {
    override fun command(): Any = ResumeDownloads(ids)
}
