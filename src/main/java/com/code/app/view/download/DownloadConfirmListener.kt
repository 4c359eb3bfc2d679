/*
 * Handles a click on the download confirmation dialog. It resets the presenter and disposes the
 * media for the stored reference, if one is set. It then tells the optional callback whether the
 * file-info text shows the no-file error. It resumes the download only when the adapter has
 * linkCopied set.
 */
package com.code.app.view.download

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.code.app.R
import kotlin.jvm.internal.Ref

class DownloadConfirmListener(
    private val controller: DownloadInputPresenter,
    private val activityRef: Ref.ObjectRef<*>,
    private val onComplete: ((Boolean) -> Unit)?,
    private val reqSequence: com.google.android.gms.internal.consent_sdk.j,
    private val context: FragmentActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        controller.reset()
        val ref = activityRef.element as String?
        if (ref != null) {
            controller.socialInteractor.get().disposeMedia(ref)
        }
        val callback = onComplete
        if (callback != null) {
            val fileInfoText = controller.inputView?.tvFileInfo?.text
            // True only on an exact match with the error string; a missing view or label gives
            // null, and so false.
            callback(fileInfoText == controller.displayContext.getString(R.string.error_no_file_found))
        }
        val adapter = (reqSequence.c as DownloadInputView).adapter
        if (adapter != null && adapter.linkCopied) {
            controller.continueDownload(context)
        }
    }
}
