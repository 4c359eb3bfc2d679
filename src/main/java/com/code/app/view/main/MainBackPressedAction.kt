package com.code.app.view.main

import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat

/**
 * The main screen's back press (kind 0): closes the open drawer, else pops the screen stack, else
 * asks with the exit confirmation (when the settings say so), else leaves the app as a plain back press would.
 */
class MainBackPressedAction(private val activity: MainActivity, private val kind: Int) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        val drawer = activity.binding.drawerLayout
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
            return
        }
        val fragments = activity.supportFragmentManager
        if (fragments.backStackEntryCount > 0) {
            fragments.popBackStack()
            return
        }
        // The settings' confirm-exit switch (on by default) asks first; the sheet's exit button leaves.
        if (androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(com.code.app.R.string.pref_key_confirm_exit), true)) {
            com.google.android.material.bottomsheet.BottomSheetDialog(activity).apply { setContentView(com.code.app.R.layout.bottom_dialog_exit_confirmation) }.show()
            return
        }
        callback.isEnabled = false
        activity.onBackPressedDispatcher.onBackPressed()
        callback.isEnabled = true
    }
}
