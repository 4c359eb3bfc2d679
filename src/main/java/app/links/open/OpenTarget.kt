/*
 * Enum whose constants each carry a text form; fromString matches that text case-insensitively and
 * returns null for null or unknown text.
 */
package app.links.open

internal enum class OpenTarget(private val text: String) {
    IN_APP_WEBVIEW("webview"),
    BROWSER("browser"),
    REPLACE_CONTENT("replacement");

    override fun toString() = text

    companion object {
        fun fromString(text: String?): OpenTarget? {
            return OpenTarget.values().find { it.text.equals(text, ignoreCase = true) }
        }
    }
}
