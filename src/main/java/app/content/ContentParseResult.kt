package app.content

/** A loaded result kept for the next ask: the notification art as (source key, bitmap). */
class ContentParseResult {
    @JvmField
    @Volatile
    var value: Any? = null
}
