/*
 * Runs the same add-entry flow as AddItemClickListener when the keyboard's Done action fires:
 * validate, optionally transform, insert at index 0 unless the title exists, clear the holder's
 * F_3 field, hide the EmptyMessageView and pass the list to onItemsChanged. The text is read from
 * the TextView that fired the action, not from F_3.
 */
package com.code.app.view.main.listinput

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.d0_2
import app.actions.ItemAdapter
import app.settings.pref.PreferenceValueCallback
import com.code.app.view.custom.EmptyMessageView
import com.google.android.exoplayer2.source.hls.m_2

class EditorActionListener(
    private val validator: ((Any?) -> Any?)?,
    private val transform: ((Any?) -> Any?)?,
    private val adapter: ItemAdapter<ListInputItem>,
    private val onItemsChanged: PreferenceValueCallback,
    private val viewHolder: d0_2
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, id: Int, event: KeyEvent?): Boolean {
        if (id == EditorInfo.IME_ACTION_DONE) {
            val newText = view.text?.toString()?.trim() ?: ""
            if (validator?.invoke(newText) == false) {
                // A rejected entry still returns true, so the action counts as handled and the
                // typed text is not cleared.
                return true
            }
            var inputText = newText
            if (transform != null) {
                // A null result keeps the untransformed text, and a non-String result fails the
                // cast.
                inputText = (transform.invoke(inputText) as String?) ?: inputText
            }
            val list = adapter.data
            val containExisting = list.find { it.title == inputText } != null
            if (!containExisting) {
                list.add(0, ListInputItem(inputText.trim()))
                adapter.notifyItemRangeInserted(0, 1)
                adapter.onDataChanged(1)
            }
            val editText = (viewHolder.F_3 as EditText)
            editText.setText("")
            val container = (viewHolder.G_3 as m_2)
            (container.e as EmptyMessageView).isVisible = false
            onItemsChanged(list)
            return true
        }
        // Any other action id is left to default handling.
        return false
    }
}
