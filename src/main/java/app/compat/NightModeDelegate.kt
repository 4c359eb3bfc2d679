package app.compat

import androidx.appcompat.app.AppCompatDelegate
import androidx.collection.ArraySet
import java.lang.ref.WeakReference

/**
 * The day/night part of an activity's AppCompatDelegate, as the theme recheck (ActionRunnable kind
 * 11) reads it: the process-wide default mode, the live delegates and one activity's local mode.
 * It works on the real AppCompatDelegate: setting [defaultNightMode] re-applies day/night to every
 * live AppCompat activity.
 */
class NightModeDelegate(val delegate: AppCompatDelegate) : NightModeApplier {

    fun setLocalNightMode(mode: Int) {
        delegate.localNightMode = mode
    }

    override fun applyDayNight(allowRecreation: Boolean, isLocalNightModeChange: Boolean): Boolean =
        delegate.applyDayNight()

    companion object {
        @JvmStatic
        var defaultNightMode: Int
            get() = AppCompatDelegate.getDefaultNightMode()
            set(value) = AppCompatDelegate.setDefaultNightMode(value)

        /** Guards [activeDelegates]. */
        @JvmField
        val delegatesLock = Any()

        /** Delegates that re-apply day/night beside AppCompat's own set (AppCompat already covers its activities). */
        @JvmField
        val activeDelegates = ArraySet<WeakReference<NightModeDelegate>>()
    }
}
