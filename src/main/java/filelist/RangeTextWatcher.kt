package filelist

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.code.app.downloader.model.FileInfo
import ui.ItemViewHolder

/**
 * A file row's trim range field (mode 0 the start, 1 the end): the typed time is formatted, the
 * times are stored on the file and both fields re-checked.
 */
class RangeTextWatcher(val adapter: FileInfoItemAdapter, val holder: ItemViewHolder, val fileInfo: FileInfo, val mode: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val etRegionStart = holder.findView(2131362527) as EditText?
        val etRegionEnd = holder.findView(2131362526) as EditText?
        // The typed digits get their ":" separators first (a second pass leaves them as they are).
        FileInfoItemAdapter.sanitizeInput(adapter, s?.toString(), if (mode == 0) etRegionStart else etRegionEnd)
        FileInfoItemAdapter.applyInputs(adapter, etRegionStart, etRegionEnd, fileInfo)
        FileInfoItemAdapter.validateRangeErrors(holder.itemView.context, etRegionStart, etRegionEnd, fileInfo)
    }
}
