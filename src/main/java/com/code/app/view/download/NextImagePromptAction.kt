/*
 * Fills the one-time alert shown before the image prompts. Both indexes set the same message and
 * an OK button with no click action. They differ only in the dismiss listener: index 0 leads to
 * the previous-image prompt and any other index to the next-image prompt.
 */
package com.code.app.view.download

import app.dialog.AlertBuilder
import android.content.SharedPreferences
import com.code.app.R

class NextImagePromptAction(
    private val prefs: DownloadInputView,
    private val view: SharedPreferences,
    private val index: Int
) : Function1<AlertBuilder, Unit> {
    override fun invoke(p1: AlertBuilder) {
        when (index) {
            0 -> {
                p1.messageRes = R.string.msg_prompt_next_image_prompt
                p1.dismissListener = NextImagePromptDismissListener(prefs, view, 0)
                p1.positiveButton(R.string.ok, null)
            }

            else -> {
                p1.messageRes = R.string.msg_prompt_next_image_prompt
                p1.dismissListener = NextImagePromptDismissListener(prefs, view, 1)
                p1.positiveButton(R.string.ok, null)
            }
        }
    }
}
