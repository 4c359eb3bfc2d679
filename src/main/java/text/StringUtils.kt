package text

object StringUtils {
    /** Whether [text] holds [part]; [ignoreCase] compares without regard to case. */
    @JvmStatic
    fun containsText(text: String?, part: String, ignoreCase: Boolean): Boolean =
        text != null && text.contains(part, ignoreCase)
}
