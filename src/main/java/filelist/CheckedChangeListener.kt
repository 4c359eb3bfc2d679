package filelist

import android.widget.CompoundButton
import com.code.app.downloader.model.FileInfo
import ui.ItemViewHolder

/** A file row's check box: whether that file is downloaded. */
class CheckedChangeListener(val adapter: FileInfoItemAdapter, val holder: ItemViewHolder) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val item = adapter.getItem(holder.itemPosition()) as? FileInfo ?: return
        item.isChecked = isChecked
    }
}
