package app.player

import app.dialog.AlertBuilder
import com.code.app.R
import com.code.app.view.main.listinput.ListInputItem

/**
 * Small callbacks merged under one class; [kind] selects which. Kind 1 receives the CastContext
 * once it has started and needs nothing more. The settings' list editor: kind 6 takes a typed
 * entry and drops the commas (the saved list is comma-joined, so a comma would split the entry
 * when it is read back); kind 8 gives an item's text for that join. Kind 7 fills the dialog that
 * keeps the auto-download switch as it was while downloads are unfinished. Kinds 1 and 7 answer "".
 */
class DotReplacer(val kind: Int) : (Any?) -> String {
    override fun invoke(value: Any?): String = when (kind) {
        6 -> (value as String).replace(",", "")
        7 -> {
            (value as AlertBuilder).messageRes = R.string.message_downloads_unfinished
            value.positiveButton(android.R.string.ok, null)
            ""
        }
        8 -> (value as ListInputItem).title
        else -> ""
    }
}
