package app.compat

/** Re-applies a delegate's day/night mode (AppCompatDelegate.applyDayNight, as the theme recheck calls it). */
interface NightModeApplier {
    fun applyDayNight(allowRecreation: Boolean, isLocalNightModeChange: Boolean): Boolean
}
