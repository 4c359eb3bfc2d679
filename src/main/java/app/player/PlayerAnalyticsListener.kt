package app.player

import com.google.android.exoplayer2.analytics.AnalyticsListener

/** The player's analytics hook; it records nothing. */
class PlayerAnalyticsListener : AnalyticsListener
