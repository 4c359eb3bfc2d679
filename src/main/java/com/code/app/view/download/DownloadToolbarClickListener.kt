/*
 * Handles toolbar clicks on the download input view, chosen by the typeId fixed at construction.
 * Index 0 flips select-all on the file list. Index 1 leads to the next-image prompt and any other
 * value to the previous-image prompt. While the show_next_image_prompt flag is false, those two
 * first show an explanatory alert. That alert's dismiss listener shows the prompt and sets the
 * flag, so the alert appears only once. Nothing happens while inputView is null.
 */
package com.code.app.view.download

import android.view.View
import app.measurement2.PreferencesProvider
import com.code.app.downloader.model.FileInfo
import app.alerts.DialogHelper as MaterialAlert

class DownloadToolbarClickListener(
    private val duration: DownloadInputPresenter,
    private val typeId: Int
) : View.OnClickListener {

    private fun onClick(view: View, typeId: Int) {
        when (typeId) {
            0 -> {
                duration.inputView?.let {
                    val adapter = it.adapter
                    val fileInfoList = adapter.data
                    // True when at least one item is unchecked. With 3 of 5 checked, all 5 become
                    // checked; only when all 5 are checked are they all cleared. An empty list
                    // gives 0 != 0, which is false, and the loop then does nothing.
                    val willDownload =
                        fileInfoList.count { (it as FileInfo).willDownload } != fileInfoList.size
                    // The list's own size: itemCount also counts the load-more footer.
                    for (index in 0 until fileInfoList.size) {
                        (adapter.getItem(index) as FileInfo?)?.apply {
                            this.willDownload = willDownload
                        }
                    }

                    // A full refresh, because every row's check state may have changed.
                    adapter.notifyDataSetChanged()
                }
            }

            1 -> {
                duration.inputView?.let {
                    val prefs = PreferencesProvider.getSharedPreferences(it.context)
                    // The alert is shown with NextImagePromptAction index 1. Its dismiss listener
                    // shows the next-image prompt and sets the flag.
                    if (prefs.getBoolean("show_next_image_prompt", false))
                        it.showNextImagePrompt()
                    else MaterialAlert.show(
                        it.context,
                        null,
                        NextImagePromptAction(it, prefs, 1)
                    )
                }
            }

            else -> {
                duration.inputView?.let {
                    val prefs = PreferencesProvider.getSharedPreferences(it.context)
                    if (prefs.getBoolean("show_next_image_prompt", false))
                        // The alert is shown with index 0. Its dismiss listener shows the
                        // previous-image prompt instead.
                        it.showPreviousImagePrompt()
                    else MaterialAlert.show(
                        it.context,
                        null,
                        NextImagePromptAction(it, prefs, 0)
                    )
                }
            }
        }
    }

    override fun onClick(view: View) = onClick(view, this.typeId)
}
