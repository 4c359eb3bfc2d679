/*
 * Copies a file entry's direct link to the clipboard when its button is clicked, taking the
 * selected child's URL when the entry has children.
 */
package filelist

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

import androidx.work.impl.r_2

import app.clipboard.ClipboardHelper

import com.code.app.downloader.model.FileInfo

class CopyLinkClickListener(
        private val adapter: FileInfoItemAdapter,
        private val anchorView: View,
        private val fileInfo: FileInfo
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = anchorView.context
        val adapter = adapter
        val url = getFileInfoItemUrl(fileInfo)
        // An empty URL counts as missing; only a successful copy sets linkCopied on the adapter,
        // while the other path calls r_2.p and leaves the flag as it was.
        if (url != null && url.isNotEmpty()) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Direct Link", url)
            ClipboardHelper.copyToClipboard(clipboard, clip, context, 2131952103)
            adapter.linkCopied = true
        } else {
            r_2.p(context, 2131951854)
        }
    }

    private fun getFileInfoItemUrl(fileInfo: FileInfo): String? {
        if (!fileInfo.hasChildren()) {
            return fileInfo.url
        } else {
            val children = fileInfo.children
            if (children != null) {
                // getOrNull turns a selectedChild of -1, which onNothingSelected sets, or any
                // index past the end into null, so the click takes the r_2.p path.
                val child = children.getOrNull(fileInfo.selectedChild)
                if (child != null) {
                    return child.url
                }
            }
        }
        return null
    }
}
