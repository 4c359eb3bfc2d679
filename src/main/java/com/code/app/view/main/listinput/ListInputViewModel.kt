/*
 * Loads and saves the list entries as one comma-joined string under a single preference key.
 * reload reads the string back into reset, and saveChanged writes the given items.
 */
package com.code.app.view.main.listinput

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import com.code.app.R
import kotlinx.coroutines.launch
import app.ui.PagingViewModel

class ListInputViewModel : PagingViewModel<ListInputItem>() {
    /**
     * Both must be assigned before reload or saveChanged runs.
     */
    lateinit var context: Context
    lateinit var prefs: SharedPreferences

    private fun loadItemList() = viewModelScope.launch {
        val itemsString = prefs.getString(context.getString(R.string.pref_key_default_excluded_language), null)
        val value = if (itemsString != null) {
            // Empty segments are dropped, so "a,,b," yields a and b.
            itemsString.split(",").mapNotNull { item -> item.takeIf { it.isNotEmpty() }?.let(::ListInputItem) }
        } else emptyList()
        reset.postValue(value.toMutableList())
    }

    /**
     * Paging fetch is a no-op.
     */
    override fun fetch() {}

    override fun reload() {
        loadItemList()
    }

    // Items are stored as a comma-separated list of titles
    fun saveChanged(items: List<ListInputItem>) = prefs.edit {
        putString(context.getString(R.string.pref_key_default_excluded_language), items.joinToString(",") { it.title })
    }
}
