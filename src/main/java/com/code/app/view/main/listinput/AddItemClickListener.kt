/*
 * Adds the trimmed text of the holder's F_3 field to the top of the adapter's list when clicked,
 * unless the optional validator vetoes it. An optional transform may rewrite the text first. If an
 * entry with that title already exists, nothing is inserted, but the field is still cleared, the
 * EmptyMessageView hidden and the full list handed to onItemsChanged.
 */
package com.code.app.view.main.listinput

import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.lifecycle.d0_2
import app.actions.ItemAdapter
import app.settings.pref.PreferenceValueCallback
import com.code.app.view.custom.EmptyMessageView
import com.google.android.exoplayer2.source.hls.m_2

class AddItemClickListener(
    private val validator: ((Any?) -> Any?)?,
    private val transform: ((Any?) -> Any?)?,
    private val adapter: ItemAdapter<ListInputItem>,
    private val onItemsChanged: PreferenceValueCallback,
    private val viewHolder: d0_2
) : View.OnClickListener {

    override fun onClick(view: View) {
        val editText = viewHolder.F_3 as EditText
        val newText = editText.text?.toString()?.trim() ?: ""
        // Only an explicit false rejects the text; a null validator, or any other result, lets it
        // through.
        if (validator?.invoke(newText) == false) {
            return
        }
        var inputText = newText
        if (transform != null) {
            inputText = (transform.invoke(inputText) as String?) ?: inputText
        }
        val list = adapter.data
        val containExisting = list.find { it.title == inputText } != null
        if (!containExisting) {
            list.add(0, ListInputItem(inputText.trim()))
            adapter.notifyItemRangeInserted(0, 1)
            adapter.onDataChanged(1)
        }
        editText.setText("")
        val container = (viewHolder.G_3 as m_2)
        (container.e as EmptyMessageView).isVisible = false
        onItemsChanged(list)
    }
}
