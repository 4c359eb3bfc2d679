/*
 * Serves several preferences from one class, with the behavior picked by the type passed at
 * construction. On click, type 0 starts folder choice over the external storage root, types 1 and
 * 2 call pickFolder, type 6 opens a list editor over a comma-separated string, and other types
 * open a number dialog. On change, type 3 switches night mode, type 4 applies a locale, type 5
 * defers a switch to the downloader's summary, and other types show a dialog when switched on.
 * Several branches recreate the activity or hand the final write to PreferenceValueCallback or
 * DownloadSummaryCallback.
 */
package app.settings.pref

import android.os.Environment
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.d0_2
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.actions.ItemAdapter
import app.alerts.DialogHelper
import app.dispatch.TaggedDispatcher
import app.handlers.ActionLambda
import app.helpers.Helpers
import app.player.DotReplacer
import app.promo.PromoActionHandler
import app.query.SummaryQuery
import app.saf.SafHelperHost
import app.storage.StorageUtils
import com.code.app.R
import com.code.app.safhelper.SafFileAccess
import com.code.app.safhelper.SafManager
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.main.listinput.AddItemClickListener
import com.code.app.view.main.listinput.EditorActionListener
import com.code.app.view.main.listinput.ListInputItem
import com.code.app.view.main.listinput.ListInputViewModel
import com.code.app.view.more.settings.SettingsActivity
import com.google.android.exoplayer2.source.hls.m_2
import java.util.Locale

class SettingsPreferenceListener(private val fragment: SettingsActivity.SettingsFragment, private val type: Int) :
    Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (type) {
            0 -> {
                val activity = fragment.activity
                // Returning false reports the click as unhandled when no activity is attached.
                return if (activity == null) {
                    false
                }
                else {
                    // This handler is wrapped by the second PromoActionHandler, which is the one
                    // given to the storage dialog.
                    val onFolderPicked = PromoActionHandler(preference, activity, fragment, 2)
                    val safHelper = SafManager.getInstance(activity)
                    (activity as SafHelperHost).registerSafHelper(safHelper)
                    val absolutePath = Environment.getExternalStorageDirectory().absolutePath
                    (safHelper as SafFileAccess).initWithStorage(activity, absolutePath)
                    // The SAF helper is registered with the activity and set to the storage root
                    // before the dialog uses it; the activity must implement SafHelperHost or the
                    // cast throws.
                    StorageUtils.showDialog(safHelper, activity, false, PromoActionHandler(safHelper, activity, onFolderPicked, 3), 14)
                    true
                }
            }

            // Types 1 and 2 differ only in the request code passed to pickFolder.
            1 -> return fragment.pickFolder(preference, 1234)

            2 -> return fragment.pickFolder(preference, 1235)

            6 -> {
                val activity = fragment.activity
                if (activity != null) {
                    val sharedPreferences = fragment.preferenceManager.sharedPreferences
                    val string = sharedPreferences?.getString(preference.key, null)
                    // A missing string gives an empty list; otherwise "a,,b" yields items a and b,
                    // and an empty string yields none.
                    val items = if (sharedPreferences == null || string == null) {
                        emptyList<ListInputItem>()
                    }
                    else {
                        string.split(",").mapNotNull { part ->
                            part.ifEmpty { null }?.let { ListInputItem(it) }
                        }
                    }

                    val onAddClick = ActionLambda(activity, 5)
                    val valueToString = DotReplacer(6)
                    // Type 1 is the list branch of PreferenceValueCallback, so every edit rewrites
                    // the whole comma-separated value.
                    val onResult = PreferenceValueCallback(fragment, preference, 1)
                    val dialogActivity = fragment.activity
                    if (dialogActivity != null) {
                        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(fragment.activity!!.application)
                        val modelClass = ListInputViewModel::class
                        val qualifiedName = modelClass.qualifiedName
                            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                        // The key has the form ViewModelProvider uses by default, so each click
                        // gets the same model held in the fragment's store, which is why its items
                        // are reset below.
                        val listInputViewModel = ViewModelProvider(fragment.viewModelStore, factory, fragment.defaultViewModelCreationExtras)
                            .get("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass.java)
                        val view = dialogActivity.layoutInflater.inflate(R.layout.list_input, null, false)
                        // Tracks the view that is looked up, so a missing one is reported by its own ID.
                        var id = R.id.listInputEditText

                        (Helpers.findViewByIdRecursive(id, view) as EditText?)?.let { editText ->
                            id = R.id.listInputAddButton

                            (Helpers.findViewByIdRecursive(id, view) as ImageButton?)?.let { imageButton ->
                                id = R.id.listInputAddLayout

                                Helpers.findViewByIdRecursive(id, view)?.let { addLayout ->
                                    val emptyBinding = m_2.w(addLayout)
                                    id = R.id.listInputRecyclerView

                                    (Helpers.findViewByIdRecursive(id, view) as RecyclerView?)?.let { recyclerView ->
                                        id = R.id.rightButton

                                        // The rightButton view is only checked for presence; it is
                                        // not kept in the binding.
                                        if (Helpers.findViewByIdRecursive(id, view) as TextView? != null) {
                                            // The inflated root must be a ConstraintLayout or this
                                            // cast throws.
                                            val binding = d0_2(view as ConstraintLayout, editText, imageButton, emptyBinding, recyclerView)
                                            val string = dialogActivity.getString(R.string.text_empty)

                                            val emptyMessageView = emptyBinding.e as EmptyMessageView
                                            emptyMessageView.enabledAds = false
                                            emptyMessageView.setMessage(string)

                                            val itemAdapter = ItemAdapter(recyclerView, R.layout.list_item_input_list_item, listInputViewModel, fragment, null, emptyMessageView, null, 2)
                                            itemAdapter.setSwipeEnabled(false)
                                            itemAdapter.refreshLayout?.setAllowRefresh(false)
                                            itemAdapter.listener = TaggedDispatcher(10, onResult, itemAdapter)

                                            recyclerView.setAdapter(itemAdapter)
                                            // Button taps and keyboard actions get the same
                                            // collaborators, so both add items through one path.
                                            imageButton.setOnClickListener(AddItemClickListener(onAddClick, valueToString, itemAdapter, onResult, binding))
                                            editText.setOnEditorActionListener(EditorActionListener(onAddClick, valueToString, itemAdapter, onResult, binding))

                                            // The stored items replace whatever the shared model
                                            // held from an earlier opening.
                                            listInputViewModel.reset.value = items.toMutableList()

                                            DialogHelper.show(dialogActivity, null, ActionLambda(binding, 11))
                                            return true
                                        }
                                    }
                                }
                            }
                        }

                        // Reached only when one of the lookups above failed; id then holds the
                        // view that was missing.
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                    }
                }

                // The click counts as handled even when there was no activity to show the dialog.
                return true
            }

            else -> {
                val activity = fragment.activity
                val sharedPreferences = fragment.preferenceManager.sharedPreferences
                val defaultValue = fragment.defaultValue
                // Without preferences the fragment's defaultValue is shown.
                val sharedPreferenceLong = if (sharedPreferences == null) defaultValue else sharedPreferences.getLong(preference.key, defaultValue)
                // Integer division truncates: a stored 1536 with a multiplier of 1024 shows "1".
                val shownValue = (sharedPreferenceLong / fragment.multiplier).toString()

                Helpers.showInputDialog(activity, R.string.menu_preference_limit, R.string.text_value, R.string.hint_limit_mb, 2, shownValue, PreferenceValueCallback(fragment, preference, 0))
                return true
            }
        }
    }

    /**
     * The returned Boolean tells the framework whether to store the new value.
     */
    override fun onPreferenceChange(preference: Preference, obj: Any?): Boolean {
        when (type) {
            3 -> {
                val darkTheme = obj as Boolean
                val activity = fragment.activity as AppCompatActivity
                // In AppCompatDelegate, 2 is MODE_NIGHT_YES and 1 is MODE_NIGHT_NO.
                activity.delegate.localNightMode = if (darkTheme) 2 else 1

                activity.delegate.applyDayNight()
                // The day/night mode is applied before recreate so the new activity starts with
                // the chosen theme.
                activity.recreate()
                return true
            }

            4 -> {
                if (obj != null) {
                    // The value is read as a language tag; the summary shows its display name in
                    // the current default locale.
                    val locale = Locale.forLanguageTag(obj.toString())
                    preference.summary = locale.displayName

                    // Outside a SettingsActivity only the summary changes.
                    val settingsActivity = fragment.activity as? SettingsActivity

                    if (settingsActivity != null) {
                        settingsActivity.applyLocale(locale)
                        settingsActivity.recreate()
                    }
                }

                return true
            }

            5 -> {
                val newValue = obj as Boolean
                val downloader = fragment.downloader
                // Each change replaces the downloader's callback, so only the latest switch value
                // is committed once the summary arrives.
                downloader.callback = DownloadSummaryCallback(fragment, preference, newValue)
                downloader.start(SummaryQuery())
                // Returning false stops the framework from storing the value;
                // DownloadSummaryCallback writes it and sets the switch if the counts match.
                return false
            }

            else -> {
                // A false or non-Boolean value shows nothing and is still accepted.
                val preferenceValue: Boolean? = obj as? Boolean
                if (preferenceValue == true) {
                    val activity = fragment.activity
                    if (activity != null) {
                        DialogHelper.show(activity, null, ActionLambda(fragment, 4))
                    }
                }

                return true
            }
        }
    }
}
