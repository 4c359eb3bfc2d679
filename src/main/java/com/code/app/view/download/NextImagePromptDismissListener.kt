/*
 * Runs when the one-time image prompt alert is dismissed. Index 0 shows the previous-image prompt
 * and any other index the next-image prompt. Either way, show_next_image_prompt is then set to
 * true, so later toolbar clicks skip the alert.
 */
package com.code.app.view.download

import android.content.DialogInterface
import android.content.SharedPreferences
import androidx.core.content.edit

class NextImagePromptDismissListener(
    private val inputView: DownloadInputView,
    private val view: SharedPreferences,
    private val index: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (index) {
            0 -> {
                inputView.showPreviousImagePrompt()
                // With its default commit set to false, edit applies the change in the background
                // instead of writing it synchronously.
                view.edit {
                    putBoolean(
                        "show_next_image_prompt",
                        true
                    )
                }
            }

            else -> {
                inputView.showNextImagePrompt()
                view.edit {
                    putBoolean(
                        "show_next_image_prompt",
                        true
                    )
                }
            }
        }
    }
}
