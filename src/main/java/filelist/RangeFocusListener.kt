/*
 * Re-checks a row's region start and end fields whenever the field loses focus, using the
 * regionStart and regionEnd already stored on the FileInfo rather than the text in the fields.
 */
package filelist

import android.view.View
import android.widget.EditText

import ui.ItemViewHolder

import com.code.app.downloader.model.FileInfo

class RangeFocusListener(
        private val adapter: FileInfoItemAdapter,
        private val view: View,
        private val holder: ItemViewHolder,
        private val fileInfo: FileInfo,
        private val mode: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Mode 0 and every other mode run the same check, and both fields are validated each time,
        // so leaving one field also refreshes the other field's error.
        when (mode) {
            0 -> {
                if (!hasFocus) {
                    val context = view.context
                    val etRegionStart = holder.findView(2131362527) as EditText?
                    val etRegionEnd = holder.findView(2131362526) as EditText?
                    FileInfoItemAdapter.validateRangeErrors(context, etRegionStart, etRegionEnd, fileInfo)
                }
            }
            else -> {
                if (!hasFocus) {
                    val context = view.context
                    val etRegionStart = holder.findView(2131362527) as EditText?
                    val etRegionEnd = holder.findView(2131362526) as EditText?
                    FileInfoItemAdapter.validateRangeErrors(context, etRegionStart, etRegionEnd, fileInfo)
                }
            }
        }
    }
}
