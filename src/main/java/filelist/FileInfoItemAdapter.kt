/*
 * Binds file entries to list rows and wires each row's checkbox, text fields, copy button and
 * resolution spinner to listener objects that write back into the FileInfo and into this adapter.
 * Both bindItem and updateSelection end in bindFileInfo, which runs the parent's updateSelection
 * first and then attaches fresh listeners for the current item. Rows for master files or entries
 * with children also get region start and end fields; the companion parses their h:m:s text into
 * milliseconds and checks the stored values against regionLength, setting errors on the fields.
 */
package filelist

import android.content.Context
import android.content.SharedPreferences
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner

import androidx.recyclerview.widget.RecyclerView

import app.measurement2.PreferencesProvider
import ui.ItemViewHolder
import app.ui.PagingAdapter

import com.code.app.downloader.model.FileInfo
import com.code.app.view.base.BaseActivity
import com.code.app.view.download.filelist.FileInfoListViewModel

import media.DurationFormatter

class FileInfoItemAdapter(recyclerView: RecyclerView, viewModel: FileInfoListViewModel, lifecycleOwner: BaseActivity) : PagingAdapter<FileInfo>(recyclerView, 2131558541, viewModel, lifecycleOwner, null, null, null) {
    val preferences: SharedPreferences = PreferencesProvider.getPreferences(recyclerView.context)
    /**
     * Set to true by CopyLinkClickListener after a successful copy; nothing here resets it.
     */
    var linkCopied = false
    override fun updateSelection(viewHolder: ItemViewHolder, fileInfo: FileInfo) {
        this.bindFileInfo(viewHolder, fileInfo)
    }

    fun bindFileInfo(viewHolder: ItemViewHolder, fileInfo: FileInfo) {
        super.updateSelection(viewHolder, fileInfo)
        val view = viewHolder.itemView
        val view2 = view
        if (view2 != null) {
            (viewHolder.findView(2131362007) as CheckBox?)?.setOnCheckedChangeListener(CheckedChangeListener(this, viewHolder))
            replaceTextWatcher(viewHolder.findView(2131362109) as EditText?, ValidateTextWatcher(this, viewHolder))
            (viewHolder.findView(2131362109) as EditText?)?.error = fileInfo.validateMessage
            if (fileInfo.isMasterFile || fileInfo.hasChildren()) {
                (viewHolder.findView(2131362216) as ImageButton?)?.setOnClickListener(CopyLinkClickListener(this, view2, fileInfo))
                (viewHolder.findView(2131362591) as Spinner?)?.onItemSelectedListener = ResolutionSelectedListener(fileInfo, this, viewHolder)
                replaceTextWatcher(viewHolder.findView(2131362527) as EditText?, RangeTextWatcher(this, viewHolder, fileInfo, 0))
                replaceTextWatcher(viewHolder.findView(2131362526) as EditText?, RangeTextWatcher(this, viewHolder, fileInfo, 1))
                (viewHolder.findView(2131362527) as EditText?)?.onFocusChangeListener = RangeFocusListener(this, view2, viewHolder, fileInfo, 0)
                (viewHolder.findView(2131362526) as EditText?)?.onFocusChangeListener = RangeFocusListener(this, view2, viewHolder, fileInfo, 1)
                (viewHolder.findView(2131362526) as EditText?)?.hint = DurationFormatter.format(fileInfo.regionLength)
                val context = view2.context
                val etFilename = viewHolder.findView(2131362109) as EditText?
                val text = if (etFilename != null) etFilename.text else null
                // An empty etFilename gets an error that replaces the validateMessage set above;
                // this check runs only for master files and entries with children.
                if ((text == null || text.length == 0) && etFilename != null) {
                    etFilename.error = context.getString(2131951859)
                }
                val context2 = view2.context
                validateRangeErrors(context2, (viewHolder.findView(2131362527) as EditText?), (viewHolder.findView(2131362526) as EditText?), fileInfo)
            }
        }
    }

    companion object {
        /**
         * A recycled row keeps its fields: the watcher of its last bind (kept in the field's tag
         * under the field's id) is removed first, so no field writes into another row's item.
         */
        @JvmStatic
        fun replaceTextWatcher(editText: EditText?, watcher: TextWatcher) {
            if (editText == null) return
            (editText.getTag(editText.id) as? TextWatcher)?.let(editText::removeTextChangedListener)
            editText.setTag(editText.id, watcher)
            editText.addTextChangedListener(watcher)
        }

        @JvmStatic
        fun sanitizeInput(adapter: FileInfoItemAdapter, input: String?, etFilename: EditText?) {
            if (input == null || input.length == 0) {
                return
            }
            // After the colons are stripped, the characters are regrouped in pairs: "1234" becomes
            // "12:34" and "12345" becomes "12:34:5".
            val collapseColon = Regex(":").replace(input, "")
            // Put a colon after every pair of characters except the last one
            val replacement = Regex("..(?!\$)").replace(collapseColon) { it.value + ":" }
            // setText notifies the field's TextWatchers, so a call made from one of them comes
            // back here; the second pass over "12:34" yields "12:34" again, and the equality check
            // stops further writes.
            if (replacement != input) {
                try {
                    if (etFilename != null) {
                        etFilename.setText(replacement)
                    }
                    if (etFilename != null) {
                        // Puts the cursor after the last character, past any inserted colons.
                        etFilename.setSelection(replacement.length)
                    }
                } catch (e: Throwable) {
                }
            }
        }

        @JvmStatic
        fun applyInputs(adapter: FileInfoItemAdapter, etRegionStart: EditText?, etRegionEnd: EditText?, item: FileInfo) {
            val startText = etRegionStart?.text?.toString() ?: ""
            // A missing field is read as an empty string, which parseDuration turns into 0.
            val regionStart = parseDuration(startText)
            val endText = etRegionEnd?.text?.toString() ?: ""
            val regionEnd = parseDuration(endText)
            item.regionStart = regionStart
            item.regionEnd = regionEnd
        }

        // Parses "s", "m:s" or "h:m:s" into milliseconds; 0 when unparsable
        @JvmStatic
        fun parseDuration(str: String): Long {
            var duration: Long = 0
            return try {
                val splitTime = str.trim().split(":")
                // Example: "1:02:03" gives 1*3600 + 2*60 + 3 = 3723 seconds, returned as 3723000;
                // four or more parts leave duration at 0, and an empty or non-numeric part throws
                // and returns 0.
                when (splitTime.size) {
                    1 -> {
                        duration = splitTime[0].toLong()
                    }
                    2 -> {
                        duration = splitTime[0].toLong() * 60 + splitTime[1].toLong()
                    }
                    3 -> {
                        duration = splitTime[0].toLong() * 3600 + splitTime[1].toLong() * 60 + splitTime[2].toLong()
                    }
                }
                duration * 1000
            } catch (e: Throwable) {
                0L
            }
        }

        @JvmStatic
        fun validateRangeErrors(context: Context, etRegionStart: EditText?, etRegionEnd: EditText?, item: FileInfo) {
            val startValue: Long = item.regionStart
            val endValue: Long = item.regionEnd
            // The start check runs only when regionLength is positive; otherwise any earlier start
            // error stays as it is.
            if (item.regionLength > 0) {
                if (startValue >= item.regionLength) {
                    if (etRegionStart != null) {
                        etRegionStart.error = context.getString(2131951871)
                    }
                } else if (etRegionStart != null) {
                    etRegionStart.error = null
                }
            }
            val length: Long = item.regionLength
            // End is flagged when it exceeds a positive length, or when it is positive but not
            // after start: with length 60000 and start 10000, an end of 70000 or 5000 is flagged,
            // while an end of 0 clears the error.
            if ((length in 1..<endValue) || (endValue in 1..startValue)) {
                if (etRegionEnd != null) {
                    etRegionEnd.error = context.getString(2131951871)
                }
            } else if (etRegionEnd != null) {
                etRegionEnd.error = null
            }
        }
    }

    override fun bindItem(viewHolder: ItemViewHolder, item: FileInfo) {
        this.bindFileInfo(viewHolder, item)
    }
}
