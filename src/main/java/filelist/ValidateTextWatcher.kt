package filelist

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.code.app.downloader.model.FileInfo
import ui.ItemViewHolder

/** A file row's name field: the typed name becomes the file's name and its title (the name saved); an empty one is flagged. */
class ValidateTextWatcher(val adapter: FileInfoItemAdapter, val holder: ItemViewHolder) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val item = adapter.getItem(holder.itemPosition()) as? FileInfo ?: return
        val name = s?.toString()?.trim() ?: ""
        val field = holder.findView(2131362109) as EditText?
        if (name.isEmpty()) {
            item.validateMessage = field?.context?.getString(2131951859)
            field?.error = item.validateMessage
        } else {
            item.fileName = name
            item.title = name
            item.validateMessage = null
        }
    }
}
