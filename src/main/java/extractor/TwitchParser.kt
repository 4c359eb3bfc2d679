package extractor

import android.content.Context

/** The Twitch fix-up's context: labels of derived renditions come from its resources. */
class TwitchParser(@JvmField val context: Context)
